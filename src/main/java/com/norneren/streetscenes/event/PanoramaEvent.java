/*
 * Network-result event that adds nothing to the shared result fields.
 */
package com.norneren.streetscenes.event;

public class PanoramaEvent extends BaseMessageEvent {
}

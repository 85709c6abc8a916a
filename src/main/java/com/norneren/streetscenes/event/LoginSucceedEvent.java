/*
 * Empty marker event; HomeFragment refreshes its drawer's login display on receipt.
 */
package com.norneren.streetscenes.event;

public class LoginSucceedEvent {
}

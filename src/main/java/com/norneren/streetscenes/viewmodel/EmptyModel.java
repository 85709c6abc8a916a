/*
 * Empty type argument for screens without a view model, such as AgreementActivity.
 */
package com.norneren.streetscenes.viewmodel;

public class EmptyModel {
}

/*
 * The access level of a scenic spot: free, or VIP only.
 */
package com.norneren.internet.common.vo;

public enum OpenTypeEnum {
    FREE, VIP
}

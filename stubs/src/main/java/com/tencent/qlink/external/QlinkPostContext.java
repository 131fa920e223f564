/*
 * Stand-in for the context the native transfer engine (see QlinkJniProxy) hands with a posted
 * file; the program reads nothing from it.
 */
package com.tencent.qlink.external;

public class QlinkPostContext {
}

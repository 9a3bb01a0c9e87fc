/*
 * Declares no members, so instances carry only what Object provides.
 */
package io.adx3.library.bean;

public class  CustomDataBean {
}

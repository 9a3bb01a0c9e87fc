/*
 * Adds nothing to BaseAdData, so it carries exactly that parent's members.
 */
package io.adx3.library.bean;

public class BaseData extends BaseAdData {
}

package io.adx3.library.bean;

/**
 * The zone settings that come with an ad answer ("zone"). Passed on to NormalAdListener; no caller
 * reads a member of it.
 */
public class AdConfigBean {
}

/*
 * Defines a protobuf-lite enum that pairs each segment identifier with its wire number, plus an
 * extension-registration hook that has nothing to register. Each constant keeps its number in a
 * private final field that getNumber returns, and forNumber maps a number back to a constant
 * through a switch, returning null when no constant has that number. The value map and the
 * verifier both call forNumber, so a new constant needs a matching case there or lookups and range
 * checks will reject its number. The public int constants repeat each number for code that needs a
 * compile-time int, such as switch labels.
 */
package org.chromium.components.segmentation_platform.proto;

import com.google.protobuf.ExtensionRegistryLite;

/**
 * Holds only static members; the private constructor below keeps it from being instantiated.
 */
public final class SegmentationProto {
  private SegmentationProto() {}

  /**
   * Has an empty body because this enum declares no extensions, so calling it leaves the registry
   * unchanged.
   */
  public static void registerAllExtensions(ExtensionRegistryLite registry) {
  }

  /**
   * Protobuf enum {@code SegmentId}
   */
  public  enum SegmentId
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>OPTIMIZATION_TARGET_UNKNOWN = 0;</code>
     */
    OPTIMIZATION_TARGET_UNKNOWN(0),
    /**
     * <code>OPTIMIZATION_TARGET_SEGMENTATION_NEW_TAB = 4;</code>
     */
    OPTIMIZATION_TARGET_SEGMENTATION_NEW_TAB(4),
    /**
     * <code>OPTIMIZATION_TARGET_SEGMENTATION_SHARE = 5;</code>
     */
    OPTIMIZATION_TARGET_SEGMENTATION_SHARE(5),
    /**
     * <code>OPTIMIZATION_TARGET_SEGMENTATION_VOICE = 6;</code>
     */
    OPTIMIZATION_TARGET_SEGMENTATION_VOICE(6),
    /**
     * <code>OPTIMIZATION_TARGET_SEGMENTATION_DUMMY = 10;</code>
     */
    OPTIMIZATION_TARGET_SEGMENTATION_DUMMY(10),
    /**
     * <code>OPTIMIZATION_TARGET_SEGMENTATION_CHROME_START_ANDROID = 11;</code>
     */
    OPTIMIZATION_TARGET_SEGMENTATION_CHROME_START_ANDROID(11),
    /**
     * <code>OPTIMIZATION_TARGET_SEGMENTATION_QUERY_TILES = 12;</code>
     */
    OPTIMIZATION_TARGET_SEGMENTATION_QUERY_TILES(12),
    /**
     * <code>OPTIMIZATION_TARGET_SEGMENTATION_CHROME_LOW_USER_ENGAGEMENT = 16;</code>
     */
    OPTIMIZATION_TARGET_SEGMENTATION_CHROME_LOW_USER_ENGAGEMENT(16),
    /**
     * <code>OPTIMIZATION_TARGET_SEGMENTATION_FEED_USER = 17;</code>
     */
    OPTIMIZATION_TARGET_SEGMENTATION_FEED_USER(17),
    /**
     * <code>OPTIMIZATION_TARGET_CONTEXTUAL_PAGE_ACTION_PRICE_TRACKING = 18;</code>
     */
    OPTIMIZATION_TARGET_CONTEXTUAL_PAGE_ACTION_PRICE_TRACKING(18),
    /**
     * <code>OPTIMIZATION_TARGET_SEGMENTATION_SHOPPING_USER = 21;</code>
     */
    OPTIMIZATION_TARGET_SEGMENTATION_SHOPPING_USER(21),
    /**
     * <code>OPTIMIZATION_TARGET_SEGMENTATION_CHROME_START_ANDROID_V2 = 22;</code>
     */
    OPTIMIZATION_TARGET_SEGMENTATION_CHROME_START_ANDROID_V2(22),
    /**
     * <pre>
     * Segment id to identify search user.
     * </pre>
     *
     * <code>OPTIMIZATION_TARGET_SEGMENTATION_SEARCH_USER = 23;</code>
     */
    OPTIMIZATION_TARGET_SEGMENTATION_SEARCH_USER(23),
    /**
     * <code>OPTIMIZATION_TARGET_SEGMENTATION_DEVICE_SWITCHER = 27;</code>
     */
    OPTIMIZATION_TARGET_SEGMENTATION_DEVICE_SWITCHER(27),
    /**
     * <code>OPTIMIZATION_TARGET_SEGMENTATION_ADAPTIVE_TOOLBAR = 28;</code>
     */
    OPTIMIZATION_TARGET_SEGMENTATION_ADAPTIVE_TOOLBAR(28),
    /**
     * <code>MAX_OPTIMIZATION_TARGET = 999;</code>
     */
    MAX_OPTIMIZATION_TARGET(999),
    /**
     * <code>POWER_USER_SEGMENT = 1000;</code>
     */
    POWER_USER_SEGMENT(1000),
    /**
     * <code>CROSS_DEVICE_USER_SEGMENT = 1001;</code>
     */
    CROSS_DEVICE_USER_SEGMENT(1001),
    /**
     * <code>FREQUENT_FEATURE_USER_SEGMENT = 1002;</code>
     */
    FREQUENT_FEATURE_USER_SEGMENT(1002),
    /**
     * <code>INTENTIONAL_USER_SEGMENT = 1003;</code>
     */
    INTENTIONAL_USER_SEGMENT(1003),
    /**
     * <code>RESUME_HEAVY_USER_SEGMENT = 1004;</code>
     */
    RESUME_HEAVY_USER_SEGMENT(1004),
    /**
     * The semicolon ends the constant list. The numbers are sparse and not contiguous: 1 to 3, 7
     * to 9 and many others have no constant, and after 28 the list jumps to 999 and then to 1000
     * through 1004.
     */
    ;

    /**
     * <code>OPTIMIZATION_TARGET_UNKNOWN = 0;</code>
     */
    public static final int OPTIMIZATION_TARGET_UNKNOWN_VALUE = 0;
    /**
     * <code>OPTIMIZATION_TARGET_SEGMENTATION_NEW_TAB = 4;</code>
     */
    public static final int OPTIMIZATION_TARGET_SEGMENTATION_NEW_TAB_VALUE = 4;
    /**
     * <code>OPTIMIZATION_TARGET_SEGMENTATION_SHARE = 5;</code>
     */
    public static final int OPTIMIZATION_TARGET_SEGMENTATION_SHARE_VALUE = 5;
    /**
     * <code>OPTIMIZATION_TARGET_SEGMENTATION_VOICE = 6;</code>
     */
    public static final int OPTIMIZATION_TARGET_SEGMENTATION_VOICE_VALUE = 6;
    /**
     * <code>OPTIMIZATION_TARGET_SEGMENTATION_DUMMY = 10;</code>
     */
    public static final int OPTIMIZATION_TARGET_SEGMENTATION_DUMMY_VALUE = 10;
    /**
     * <code>OPTIMIZATION_TARGET_SEGMENTATION_CHROME_START_ANDROID = 11;</code>
     */
    public static final int OPTIMIZATION_TARGET_SEGMENTATION_CHROME_START_ANDROID_VALUE = 11;
    /**
     * <code>OPTIMIZATION_TARGET_SEGMENTATION_QUERY_TILES = 12;</code>
     */
    public static final int OPTIMIZATION_TARGET_SEGMENTATION_QUERY_TILES_VALUE = 12;
    /**
     * <code>OPTIMIZATION_TARGET_SEGMENTATION_CHROME_LOW_USER_ENGAGEMENT = 16;</code>
     */
    public static final int OPTIMIZATION_TARGET_SEGMENTATION_CHROME_LOW_USER_ENGAGEMENT_VALUE = 16;
    /**
     * <code>OPTIMIZATION_TARGET_SEGMENTATION_FEED_USER = 17;</code>
     */
    public static final int OPTIMIZATION_TARGET_SEGMENTATION_FEED_USER_VALUE = 17;
    /**
     * <code>OPTIMIZATION_TARGET_CONTEXTUAL_PAGE_ACTION_PRICE_TRACKING = 18;</code>
     */
    public static final int OPTIMIZATION_TARGET_CONTEXTUAL_PAGE_ACTION_PRICE_TRACKING_VALUE = 18;
    /**
     * <code>OPTIMIZATION_TARGET_SEGMENTATION_SHOPPING_USER = 21;</code>
     */
    public static final int OPTIMIZATION_TARGET_SEGMENTATION_SHOPPING_USER_VALUE = 21;
    /**
     * <code>OPTIMIZATION_TARGET_SEGMENTATION_CHROME_START_ANDROID_V2 = 22;</code>
     */
    public static final int OPTIMIZATION_TARGET_SEGMENTATION_CHROME_START_ANDROID_V2_VALUE = 22;
    /**
     * <pre>
     * Segment id to identify search user.
     * </pre>
     *
     * <code>OPTIMIZATION_TARGET_SEGMENTATION_SEARCH_USER = 23;</code>
     */
    public static final int OPTIMIZATION_TARGET_SEGMENTATION_SEARCH_USER_VALUE = 23;
    /**
     * <code>OPTIMIZATION_TARGET_SEGMENTATION_DEVICE_SWITCHER = 27;</code>
     */
    public static final int OPTIMIZATION_TARGET_SEGMENTATION_DEVICE_SWITCHER_VALUE = 27;
    /**
     * <code>OPTIMIZATION_TARGET_SEGMENTATION_ADAPTIVE_TOOLBAR = 28;</code>
     */
    public static final int OPTIMIZATION_TARGET_SEGMENTATION_ADAPTIVE_TOOLBAR_VALUE = 28;
    /**
     * <code>MAX_OPTIMIZATION_TARGET = 999;</code>
     */
    public static final int MAX_OPTIMIZATION_TARGET_VALUE = 999;
    /**
     * <code>POWER_USER_SEGMENT = 1000;</code>
     */
    public static final int POWER_USER_SEGMENT_VALUE = 1000;
    /**
     * <code>CROSS_DEVICE_USER_SEGMENT = 1001;</code>
     */
    public static final int CROSS_DEVICE_USER_SEGMENT_VALUE = 1001;
    /**
     * <code>FREQUENT_FEATURE_USER_SEGMENT = 1002;</code>
     */
    public static final int FREQUENT_FEATURE_USER_SEGMENT_VALUE = 1002;
    /**
     * <code>INTENTIONAL_USER_SEGMENT = 1003;</code>
     */
    public static final int INTENTIONAL_USER_SEGMENT_VALUE = 1003;
    /**
     * <code>RESUME_HEAVY_USER_SEGMENT = 1004;</code>
     */
    public static final int RESUME_HEAVY_USER_SEGMENT_VALUE = 1004;


    /**
     * Returns the number given to the constructor. For example,
     * OPTIMIZATION_TARGET_SEGMENTATION_SHARE returns 5 and RESUME_HEAVY_USER_SEGMENT returns 1004.
     */
    @java.lang.Override
    public final int getNumber() {
      return value;
    }

    /**
     * @param value The number of the enum to look for.
     * @return The enum associated with the given number.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static SegmentId valueOf(int value) {
      // Only forwards to forNumber, so it also returns null rather than throwing for an unknown
      // number; unlike the built-in valueOf(String), it takes an int.
      return forNumber(value);
    }

    /**
     * Reverse lookup from wire number to constant, written as an explicit switch because the
     * numbers are sparse and cannot serve as array indexes.
     */
    public static SegmentId forNumber(int value) {
      switch (value) {
        case 0: return OPTIMIZATION_TARGET_UNKNOWN;
        case 4: return OPTIMIZATION_TARGET_SEGMENTATION_NEW_TAB;
        case 5: return OPTIMIZATION_TARGET_SEGMENTATION_SHARE;
        case 6: return OPTIMIZATION_TARGET_SEGMENTATION_VOICE;
        case 10: return OPTIMIZATION_TARGET_SEGMENTATION_DUMMY;
        case 11: return OPTIMIZATION_TARGET_SEGMENTATION_CHROME_START_ANDROID;
        case 12: return OPTIMIZATION_TARGET_SEGMENTATION_QUERY_TILES;
        case 16: return OPTIMIZATION_TARGET_SEGMENTATION_CHROME_LOW_USER_ENGAGEMENT;
        case 17: return OPTIMIZATION_TARGET_SEGMENTATION_FEED_USER;
        case 18: return OPTIMIZATION_TARGET_CONTEXTUAL_PAGE_ACTION_PRICE_TRACKING;
        case 21: return OPTIMIZATION_TARGET_SEGMENTATION_SHOPPING_USER;
        case 22: return OPTIMIZATION_TARGET_SEGMENTATION_CHROME_START_ANDROID_V2;
        case 23: return OPTIMIZATION_TARGET_SEGMENTATION_SEARCH_USER;
        case 27: return OPTIMIZATION_TARGET_SEGMENTATION_DEVICE_SWITCHER;
        case 28: return OPTIMIZATION_TARGET_SEGMENTATION_ADAPTIVE_TOOLBAR;
        case 999: return MAX_OPTIMIZATION_TARGET;
        case 1000: return POWER_USER_SEGMENT;
        case 1001: return CROSS_DEVICE_USER_SEGMENT;
        case 1002: return FREQUENT_FEATURE_USER_SEGMENT;
        case 1003: return INTENTIONAL_USER_SEGMENT;
        case 1004: return RESUME_HEAVY_USER_SEGMENT;
        // Any number without a case lands here, such as 7, a negative number, or 1005. Callers
        // must check for null before using the result.
        default: return null;
      }
    }

    /**
     * Exposes the number-to-constant map that the protobuf runtime uses when it resolves enum
     * fields.
     */
    public static com.google.protobuf.Internal.EnumLiteMap<SegmentId>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * A single shared instance created once during class initialization. It keeps no state of its
     * own and answers every lookup through forNumber.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
        SegmentId> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<SegmentId>() {
            // Overrides the runtime's lookup hook. It gives the same results as forNumber,
            // including null for unknown numbers.
            @java.lang.Override
            public SegmentId findValueByNumber(int number) {
              return SegmentId.forNumber(number);
            }
          };

    /**
     * Returns the shared verifier, which the runtime can use to test whether a number has a
     * constant in this enum.
     */
    public static com.google.protobuf.Internal.EnumVerifier
        internalGetVerifier() {
      return SegmentIdVerifier.INSTANCE;
    }

    /**
     * A stateless verifier kept as a single static INSTANCE, so repeated calls to
     * internalGetVerifier return the same object.
     */
    private static final class SegmentIdVerifier implements
         com.google.protobuf.Internal.EnumVerifier {
            static final com.google.protobuf.Internal.EnumVerifier
                INSTANCE = new SegmentIdVerifier();
            /**
             * Despite the name, this tests membership and not an interval. For example, 500 lies
             * between 28 and 999 but is rejected, because forNumber(500) returns null.
             */
            @java.lang.Override
            public boolean isInRange(int number) {
              return SegmentId.forNumber(number) != null;
            }
          };

    /**
     * Set once per constant in the constructor and never changed afterwards, so getNumber always
     * returns the same number for a given constant.
     */
    private final int value;

    /**
     * Enum constructors are implicitly private. It runs once for each constant listed above, when
     * the enum class is initialized.
     */
    private SegmentId(int value) {
      this.value = value;
    }
  }
}

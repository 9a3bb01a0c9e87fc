/*
 * Defines four Java enums that stand for protobuf enum types describing outcomes of a feed launch,
 * above-the-fold rendering, a card cache read and image loading in the viewport. Each enum keeps
 * its wire number in a field, turns a number back into a constant through forNumber (null when the
 * number is unknown), and offers that lookup to the protobuf lite runtime as an EnumLiteMap and an
 * EnumVerifier. The int constants ending in _VALUE repeat the same numbers as compile-time
 * constants, so the constructor arguments, forNumber and these constants must all agree whenever a
 * value is added or renumbered.
 */
package org.chromium.components.feed.proto.wire;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Internal;

/**
 * Only a namespace for the nested enums: it is final with a private constructor, so it is never
 * instantiated.
 */
public final class ReliabilityLoggingEnums {
    private ReliabilityLoggingEnums() {
    }

    /**
     * The file declares no extensions, so there is nothing to add and the registry passed in is
     * left unchanged; calling it is harmless.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    /**
     * Constant order here is not numeric order, so ordinal() and getNumber() disagree. For example
     * FAILED_TO_RENDER has ordinal 11 but number 5. Store or send getNumber(), never ordinal(), or
     * values would change meaning when constants are reordered.
     */
    public enum DiscoverLaunchResult implements Internal.EnumLite {
        /**
         * Number 0 still resolves through forNumber even though the constant is deprecated, so
         * zero read from the wire maps to this constant and not to null.
         */
        @Deprecated CARDS_UNSPECIFIED(0),
        CARDS_FULLY_RENDERED(1),
        CARDS_RENDERED_BUT_IMAGE_LOADING_CANCELLED(2),
        CARDS_RENDERED_BUT_IMAGE_LOADING_FAILED(3),
        INELIGIBLE_DISCOVER_DISABLED(15),
        NO_CARDS_FAILED_TO_GET_AUTH_TOKEN(23),
        NO_CARDS_REQUEST_ERROR_NO_INTERNET(24),
        NO_CARDS_REQUEST_ERROR_OTHER(25),
        NO_CARDS_RESPONSE_ERROR_NON_200(26),
        NO_CARDS_RESPONSE_ERROR_ZERO_CARDS(27),
        NO_CARDS_UNKNOWN_REASON(29),
        FAILED_TO_RENDER(5),
        SEARCH_BOX_TAPPED(7),
        VOICE_SEARCH_TAPPED(8),
        NAVIGATED_TO_ANOTHER_TAB(10),
        ACCOUNT_PARTICLE_DISC_TAPPED(13),
        OVERFLOW_MANAGE_INTERESTS_TAPPED(31),
        CARD_TAPPED(46),
        CONFIGURATION_CHANGED(30),
        /**
         * Deprecated but still mapped: forNumber(11) returns this constant, so older data carrying
         * 11 keeps decoding.
         */
        @Deprecated FRAGMENT_STOPPED(11),
        FRAGMENT_PAUSED(43),
        UNKNOWN_HIDE_REASON(44),
        NAVIGATED_BACK(9),
        ABORTED_DUE_TO_INVALID_STATE(6),
        NAVIGATED_AWAY_IN_APP(35),
        FEED_HIDDEN(36),
        INELIGIBLE_EULA_NOT_ACCEPTED(37),
        INELIGIBLE_DISCOVER_DISABLED_BY_ENTERPRISE_POLICY(38),
        CLEAR_ALL_IN_PROGRESS(39),
        DATA_IN_STORE_IS_FOR_ANOTHER_USER(40),
        NOT_A_WEB_FEED_SUBSCRIBER(41),
        SWITCHED_FEED_TABS(42),
        BACKGROUND_APPLICATION(53),
        IN_APP_NAVIGATION_AWAY_FROM_DISCOVER(54),
        APP_FLOW_ENDED_WITHOUT_APPLICATION_BECOMING_ACTIVE(55);

        /**
         * Compile-time copies of each constant's number, usable as switch case labels where
         * getNumber() is not allowed. Each must equal the argument given to its constant above.
         */
        public static final int ABORTED_DUE_TO_INVALID_STATE_VALUE = 6;
        public static final int ACCOUNT_PARTICLE_DISC_TAPPED_VALUE = 13;
        public static final int APP_FLOW_ENDED_WITHOUT_APPLICATION_BECOMING_ACTIVE_VALUE = 55;
        public static final int BACKGROUND_APPLICATION_VALUE = 53;
        public static final int CARDS_FULLY_RENDERED_VALUE = 1;
        public static final int CARDS_RENDERED_BUT_IMAGE_LOADING_CANCELLED_VALUE = 2;
        public static final int CARDS_RENDERED_BUT_IMAGE_LOADING_FAILED_VALUE = 3;
        @Deprecated public static final int CARDS_UNSPECIFIED_VALUE = 0;
        public static final int CARD_TAPPED_VALUE = 46;
        public static final int CLEAR_ALL_IN_PROGRESS_VALUE = 39;
        public static final int CONFIGURATION_CHANGED_VALUE = 30;
        public static final int DATA_IN_STORE_IS_FOR_ANOTHER_USER_VALUE = 40;
        public static final int FAILED_TO_RENDER_VALUE = 5;
        public static final int FEED_HIDDEN_VALUE = 36;
        public static final int FRAGMENT_PAUSED_VALUE = 43;
        @Deprecated public static final int FRAGMENT_STOPPED_VALUE = 11;
        public static final int INELIGIBLE_DISCOVER_DISABLED_BY_ENTERPRISE_POLICY_VALUE = 38;
        public static final int INELIGIBLE_DISCOVER_DISABLED_VALUE = 15;
        public static final int INELIGIBLE_EULA_NOT_ACCEPTED_VALUE = 37;
        public static final int IN_APP_NAVIGATION_AWAY_FROM_DISCOVER_VALUE = 54;
        public static final int NAVIGATED_AWAY_IN_APP_VALUE = 35;
        public static final int NAVIGATED_BACK_VALUE = 9;
        public static final int NAVIGATED_TO_ANOTHER_TAB_VALUE = 10;
        public static final int NOT_A_WEB_FEED_SUBSCRIBER_VALUE = 41;
        public static final int NO_CARDS_FAILED_TO_GET_AUTH_TOKEN_VALUE = 23;
        public static final int NO_CARDS_REQUEST_ERROR_NO_INTERNET_VALUE = 24;
        public static final int NO_CARDS_REQUEST_ERROR_OTHER_VALUE = 25;
        public static final int NO_CARDS_RESPONSE_ERROR_NON_200_VALUE = 26;
        public static final int NO_CARDS_RESPONSE_ERROR_ZERO_CARDS_VALUE = 27;
        public static final int NO_CARDS_UNKNOWN_REASON_VALUE = 29;
        public static final int OVERFLOW_MANAGE_INTERESTS_TAPPED_VALUE = 31;
        public static final int SEARCH_BOX_TAPPED_VALUE = 7;
        public static final int SWITCHED_FEED_TABS_VALUE = 42;
        public static final int UNKNOWN_HIDE_REASON_VALUE = 44;
        public static final int VOICE_SEARCH_TAPPED_VALUE = 8;
        /**
         * Adapter through which the protobuf runtime maps numbers to constants; it holds no table
         * of its own and delegates every lookup to forNumber, so both always give the same answer.
         */
        private static final Internal.EnumLiteMap<DiscoverLaunchResult> internalValueMap = new Internal.EnumLiteMap<DiscoverLaunchResult>() {
            public DiscoverLaunchResult findValueByNumber(int number) {
                return DiscoverLaunchResult.forNumber(number);
            }
        };
        /**
         * Wire number passed to the constructor; final, so a constant's number never changes after
         * class loading.
         */
        private final int value;

        /**
         * Stateless, so a single shared INSTANCE serves every caller. It reports whether a number
         * names a known constant without handing the constant back.
         */
        private static final class DiscoverLaunchResultVerifier implements Internal.EnumVerifier {
            static final Internal.EnumVerifier INSTANCE = new DiscoverLaunchResultVerifier();

            /**
             * True exactly when forNumber finds a constant, so deprecated numbers 0 and 11 count
             * as in range while gaps such as 4 or 12 do not.
             */
            public boolean isInRange(int number) {
                return DiscoverLaunchResult.forNumber(number) != null;
            }
        }

        /**
         * Kept only as an alias that forwards to forNumber, with the same null result for unknown
         * numbers. It is an int overload, separate from the enum's built-in valueOf(String).
         */
        @Deprecated
        public static DiscoverLaunchResult valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Returns null instead of throwing for numbers with no constant, so callers must check the
         * result. The known numbers are 0 to 3, 5 to 11, 13, 15, 23 to 27, 29 to 31, 35 to 44, 46
         * and 53 to 55. Everything else gives null, including negatives, 4, 12, 14, 28, 45 and
         * anything above 55.
         */
        public static DiscoverLaunchResult forNumber(int value) {
            // The nested if and else pairs test 0, 1, 2, 3, 13 and 15 first and return from the
            // matching else branch. For example 13 fails the test against 13 and returns
            // ACCOUNT_PARTICLE_DISC_TAPPED.
            if (value != 0) {
                if (value != 1) {
                    if (value != 2) {
                        if (value != 3) {
                            if (value != 13) {
                                if (value != 15) {
                                    // 46 is tested on its own before the switch cascade because it
                                    // lies outside every range the switches cover.
                                    if (value == 46) {
                                        return CARD_TAPPED;
                                    }
                                    // Covers 5 through 11. A number not listed here drops into the
                                    // default branch and on to the next switch. For example 12 has
                                    // no case and falls all the way through to null.
                                    switch (value) {
                                        case 5:
                                            return FAILED_TO_RENDER;
                                        case 6:
                                            return ABORTED_DUE_TO_INVALID_STATE;
                                        case 7:
                                            return SEARCH_BOX_TAPPED;
                                        case 8:
                                            return VOICE_SEARCH_TAPPED;
                                        case 9:
                                            return NAVIGATED_BACK;
                                        case 10:
                                            return NAVIGATED_TO_ANOTHER_TAB;
                                        case 11:
                                            return FRAGMENT_STOPPED;
                                        default:
                                            // Covers 23 through 27. Numbers 16 to 22 also reach
                                            // this point, but they are matched by no switch and
                                            // end up as null.
                                            switch (value) {
                                                case 23:
                                                    return NO_CARDS_FAILED_TO_GET_AUTH_TOKEN;
                                                case 24:
                                                    return NO_CARDS_REQUEST_ERROR_NO_INTERNET;
                                                case 25:
                                                    return NO_CARDS_REQUEST_ERROR_OTHER;
                                                case 26:
                                                    return NO_CARDS_RESPONSE_ERROR_NON_200;
                                                case 27:
                                                    return NO_CARDS_RESPONSE_ERROR_ZERO_CARDS;
                                                default:
                                                    // Covers 29 through 31 only. 28 is not handled
                                                    // anywhere, so forNumber(28) returns null.
                                                    switch (value) {
                                                        case 29:
                                                            return NO_CARDS_UNKNOWN_REASON;
                                                        case 30:
                                                            return CONFIGURATION_CHANGED;
                                                        case 31:
                                                            return OVERFLOW_MANAGE_INTERESTS_TAPPED;
                                                        default:
                                                            // Covers 35 through 44. 32 to 34 and 45 are absent,
                                                            // and 46 was already returned earlier, so those that
                                                            // reach here end up as null.
                                                            switch (value) {
                                                                case 35:
                                                                    return NAVIGATED_AWAY_IN_APP;
                                                                case 36:
                                                                    return FEED_HIDDEN;
                                                                case 37:
                                                                    return INELIGIBLE_EULA_NOT_ACCEPTED;
                                                                case 38:
                                                                    return INELIGIBLE_DISCOVER_DISABLED_BY_ENTERPRISE_POLICY;
                                                                case 39:
                                                                    return CLEAR_ALL_IN_PROGRESS;
                                                                case 40:
                                                                    return DATA_IN_STORE_IS_FOR_ANOTHER_USER;
                                                                case 41:
                                                                    return NOT_A_WEB_FEED_SUBSCRIBER;
                                                                case 42:
                                                                    return SWITCHED_FEED_TABS;
                                                                case 43:
                                                                    return FRAGMENT_PAUSED;
                                                                case 44:
                                                                    return UNKNOWN_HIDE_REASON;
                                                                default:
                                                                    // Last range, 53 through 55. Numbers 47 to 52 and
                                                                    // anything above 55 miss every case.
                                                                    switch (value) {
                                                                        case 53:
                                                                            return BACKGROUND_APPLICATION;
                                                                        case 54:
                                                                            return IN_APP_NAVIGATION_AWAY_FROM_DISCOVER;
                                                                        case 55:
                                                                            return APP_FLOW_ENDED_WITHOUT_APPLICATION_BECOMING_ACTIVE;
                                                                        default:
                                                                            // The only path that yields null, reached once every
                                                                            // earlier test and switch has failed to match.
                                                                            return null;
                                                                    }
                                                            }
                                                    }
                                            }
                                    }
                                } else {
                                    return INELIGIBLE_DISCOVER_DISABLED;
                                }
                            } else {
                                return ACCOUNT_PARTICLE_DISC_TAPPED;
                            }
                        } else {
                            return CARDS_RENDERED_BUT_IMAGE_LOADING_FAILED;
                        }
                    } else {
                        return CARDS_RENDERED_BUT_IMAGE_LOADING_CANCELLED;
                    }
                } else {
                    return CARDS_FULLY_RENDERED;
                }
            } else {
                return CARDS_UNSPECIFIED;
            }
        }

        /**
         * Returns the shared adapter object, not a new map. The protobuf runtime uses it to turn a
         * parsed number into a constant.
         */
        public static Internal.EnumLiteMap<DiscoverLaunchResult> internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Gives the protobuf runtime a way to check whether a parsed number is a known value of
         * this enum.
         */
        public static Internal.EnumVerifier internalGetVerifier() {
            return DiscoverLaunchResultVerifier.INSTANCE;
        }

        /**
         * Returns the wire number, for example 46 for CARD_TAPPED. Final so no constant body can
         * override it.
         */
        public final int getNumber() {
            return this.value;
        }

        /**
         * Enum constructors are implicitly private. Each constant passes its wire number here
         * exactly once.
         */
        private DiscoverLaunchResult(int value) {
            this.value = value;
        }
    }

    /**
     * Numbers are 0, 1, 3 and 4. 2 is skipped, so no constant has the number 2.
     */
    public enum DiscoverAboveTheFoldRenderResult implements Internal.EnumLite {
        @Deprecated ATF_UNSPECIFIED(0),
        SUCCESS(1),
        FULL_FEED_ERROR(3),
        INTERNAL_ERROR(4);

        /**
         * Must match the constructor arguments above. Only 0, 1, 3 and 4 are defined, with no
         * constant for 2.
         */
        @Deprecated public static final int ATF_UNSPECIFIED_VALUE = 0;
        public static final int FULL_FEED_ERROR_VALUE = 3;
        public static final int INTERNAL_ERROR_VALUE = 4;
        public static final int SUCCESS_VALUE = 1;
        /**
         * Delegates to forNumber, so any unknown number, including 2, maps to null here as well.
         */
        private static final Internal.EnumLiteMap<DiscoverAboveTheFoldRenderResult> internalValueMap = new Internal.EnumLiteMap<DiscoverAboveTheFoldRenderResult>() {
            public DiscoverAboveTheFoldRenderResult findValueByNumber(int number) {
                return DiscoverAboveTheFoldRenderResult.forNumber(number);
            }
        };
        private final int value;

        private static final class DiscoverAboveTheFoldRenderResultVerifier implements Internal.EnumVerifier {
            static final Internal.EnumVerifier INSTANCE = new DiscoverAboveTheFoldRenderResultVerifier();

            /**
             * False for 2, for negatives and for anything above 4.
             */
            public boolean isInRange(int number) {
                return DiscoverAboveTheFoldRenderResult.forNumber(number) != null;
            }
        }

        @Deprecated
        public static DiscoverAboveTheFoldRenderResult valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Zero is handled after the non-zero branch. For example forNumber(2) passes the tests
         * against 0, 1 and 3 without matching, fails the check against 4, and returns null.
         */
        public static DiscoverAboveTheFoldRenderResult forNumber(int value) {
            if (value != 0) {
                if (value == 1) {
                    return SUCCESS;
                }
                if (value == 3) {
                    return FULL_FEED_ERROR;
                }
                // Catches every non-zero number other than 1, 3 and 4, so the final return is
                // reached only for 4.
                if (value != 4) {
                    return null;
                }
                return INTERNAL_ERROR;
            }
            return ATF_UNSPECIFIED;
        }

        /**
         * Same shared-adapter pattern as the other enums, tied to this type's forNumber.
         */
        public static Internal.EnumLiteMap<DiscoverAboveTheFoldRenderResult> internalGetValueMap() {
            return internalValueMap;
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return DiscoverAboveTheFoldRenderResultVerifier.INSTANCE;
        }

        /**
         * Returns the number given at construction, for example 3 for FULL_FEED_ERROR, which is
         * also its ordinal 2 plus one only by chance.
         */
        public final int getNumber() {
            return this.value;
        }

        private DiscoverAboveTheFoldRenderResult(int value) {
            this.value = value;
        }
    }

    /**
     * Numbers 4 to 6 are unused, so FAILED has number 7 while its ordinal is 4.
     */
    public enum DiscoverCardReadCacheResult implements Internal.EnumLite {
        @Deprecated CACHE_UNSPECIFIED(0),
        CACHE_READ_OK(1),
        EMPTY_SESSION(2),
        STALE(3),
        FAILED(7);

        /**
         * FAILED_VALUE is 7 and not 4; code that assumes contiguous numbers would decode wrongly.
         */
        public static final int CACHE_READ_OK_VALUE = 1;
        @Deprecated public static final int CACHE_UNSPECIFIED_VALUE = 0;
        public static final int EMPTY_SESSION_VALUE = 2;
        public static final int FAILED_VALUE = 7;
        public static final int STALE_VALUE = 3;
        /**
         * Adapter used by the protobuf runtime; it forwards to forNumber, so 4, 5 and 6 map to
         * null.
         */
        private static final Internal.EnumLiteMap<DiscoverCardReadCacheResult> internalValueMap = new Internal.EnumLiteMap<DiscoverCardReadCacheResult>() {
            public DiscoverCardReadCacheResult findValueByNumber(int number) {
                return DiscoverCardReadCacheResult.forNumber(number);
            }
        };
        private final int value;

        private static final class DiscoverCardReadCacheResultVerifier implements Internal.EnumVerifier {
            static final Internal.EnumVerifier INSTANCE = new DiscoverCardReadCacheResultVerifier();

            /**
             * True only for 0, 1, 2, 3 and 7.
             */
            public boolean isInRange(int number) {
                return DiscoverCardReadCacheResult.forNumber(number) != null;
            }
        }

        @Deprecated
        public static DiscoverCardReadCacheResult valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Checks each known number in ascending order and returns at the first match. For example
         * forNumber(5) matches none of 0 to 3 and fails the check against 7, giving null.
         */
        public static DiscoverCardReadCacheResult forNumber(int value) {
            if (value == 0) {
                return CACHE_UNSPECIFIED;
            }
            if (value == 1) {
                return CACHE_READ_OK;
            }
            if (value == 2) {
                return EMPTY_SESSION;
            }
            if (value == 3) {
                return STALE;
            }
            // Every number other than 0 to 3 and 7 ends here, so 7 is the only number that reaches
            // the FAILED return below.
            if (value != 7) {
                return null;
            }
            return FAILED;
        }

        public static Internal.EnumLiteMap<DiscoverCardReadCacheResult> internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Shared singleton; it keeps no state between calls.
         */
        public static Internal.EnumVerifier internalGetVerifier() {
            return DiscoverCardReadCacheResultVerifier.INSTANCE;
        }

        public final int getNumber() {
            return this.value;
        }

        private DiscoverCardReadCacheResult(int value) {
            this.value = value;
        }
    }

    /**
     * Numbers 0 to 4 are contiguous and follow declaration order, so here ordinal() happens to
     * equal getNumber(). Still use getNumber() so that a later gap does not break stored data.
     */
    public enum DiscoverImagesInViewportLoadResult implements Internal.EnumLite {
        @Deprecated IMAGES_UNSPECIFIED(0),
        IMAGES_FULLY_RENDERED(1),
        SOME_IMAGES_FAILED_TO_RENDER(2),
        ALL_IMAGES_FAILED_TO_RENDER(3),
        IMAGE_LOADING_CANCELLED(4);

        /**
         * Must equal the constructor arguments; together they cover 0 through 4 with no gaps.
         */
        public static final int ALL_IMAGES_FAILED_TO_RENDER_VALUE = 3;
        public static final int IMAGES_FULLY_RENDERED_VALUE = 1;
        @Deprecated public static final int IMAGES_UNSPECIFIED_VALUE = 0;
        public static final int IMAGE_LOADING_CANCELLED_VALUE = 4;
        public static final int SOME_IMAGES_FAILED_TO_RENDER_VALUE = 2;
        /**
         * Forwards each lookup to forNumber, so numbers outside 0 to 4 map to null.
         */
        private static final Internal.EnumLiteMap<DiscoverImagesInViewportLoadResult> internalValueMap = new Internal.EnumLiteMap<DiscoverImagesInViewportLoadResult>() {
            public DiscoverImagesInViewportLoadResult findValueByNumber(int number) {
                return DiscoverImagesInViewportLoadResult.forNumber(number);
            }
        };
        private final int value;

        private static final class DiscoverImagesInViewportLoadResultVerifier implements Internal.EnumVerifier {
            static final Internal.EnumVerifier INSTANCE = new DiscoverImagesInViewportLoadResultVerifier();

            /**
             * True exactly for 0 through 4, with the deprecated 0 included.
             */
            public boolean isInRange(int number) {
                return DiscoverImagesInViewportLoadResult.forNumber(number) != null;
            }
        }

        @Deprecated
        public static DiscoverImagesInViewportLoadResult valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Zero is matched last via the outer else. Numbers 1 to 3 return early, 4 gets past the
         * final check, and any other non-zero number, for example 5 or -1, yields null.
         */
        public static DiscoverImagesInViewportLoadResult forNumber(int value) {
            if (value != 0) {
                if (value == 1) {
                    return IMAGES_FULLY_RENDERED;
                }
                if (value == 2) {
                    return SOME_IMAGES_FAILED_TO_RENDER;
                }
                if (value == 3) {
                    return ALL_IMAGES_FAILED_TO_RENDER;
                }
                // Filters out every number above 4 and every negative number before the final
                // return.
                if (value != 4) {
                    return null;
                }
                return IMAGE_LOADING_CANCELLED;
            }
            return IMAGES_UNSPECIFIED;
        }

        public static Internal.EnumLiteMap<DiscoverImagesInViewportLoadResult> internalGetValueMap() {
            return internalValueMap;
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return DiscoverImagesInViewportLoadResultVerifier.INSTANCE;
        }

        /**
         * Returns the number fixed at construction, for example 4 for IMAGE_LOADING_CANCELLED.
         */
        public final int getNumber() {
            return this.value;
        }

        /**
         * Runs once per constant during class initialization, and stores the number that
         * getNumber() later returns.
         */
        private DiscoverImagesInViewportLoadResult(int value) {
            this.value = value;
        }
    }
}

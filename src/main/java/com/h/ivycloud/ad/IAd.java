package com.h.ivycloud.ad;

/**
 * The ad kinds, places and modes, each with the int code that settings, Unity and native code use.
 * An unknown code gives a fixed constant, never null.
 */
public interface IAd {

    enum AD_MODE {
        BANNER(0), INTERSTITIAL(1);

        private final int mode;

        AD_MODE(int mode) {
            this.mode = mode;
        }

        /** Unknown codes give INTERSTITIAL. */
        public static AD_MODE valueOf(int mode) {
            // Only code 0 gives BANNER. Every other code, negatives included, gives INTERSTITIAL.
            return mode == BANNER.mode ? BANNER : INTERSTITIAL;
        }
    }

    /** Banner places 1-9 (the 3x3 grid, so a stored banner code is above 0), game moments 10-14. */
    enum AD_POS {
        LEFT_TOP(1), LEFT_MIDDLE(2), LEFT_BOTTOM(3), MIDDLE_TOP(4), MIDDLE_MIDDLE(5), MIDDLE_BOTTOM(6),
        RIGHT_TOP(7), RIGHT_MIDDLE(8), RIGHT_BOTTOM(9),
        GAME_START(10), GAME_PAUSE(11), GAME_PASSLEVEL(12), GAME_CUSTOM(13), GAME_EXIT(14);

        private final int pos;

        AD_POS(int pos) {
            this.pos = pos;
        }

        public int getPos() {
            return pos;
        }

        /** Unknown codes give MIDDLE_TOP, the banner's default place. */
        public static AD_POS valueOf(int pos) {
            // Code 0 and codes above 14 match nothing and fall through to MIDDLE_TOP.
            for (AD_POS p : values()) {
                if (p.pos == pos) return p;
            }
            return MIDDLE_TOP;
        }
    }

    enum BANNER_SIZE {
        /**
         * AUTO is the only size, so each banner factory holds at most one banner.
         */
        AUTO
    }

    /** -1 off, 0 AdMob ("system"), 1 the house layout, 2 Facebook; each code fits one setting char. */
    enum INTERSTITIAL_MODE {
        /**
         * Codes run from -1 to 12 in declaration order.
         */
        DISABLE(-1), ADMOB(0), MY(1), FACEBOOK(2), CHARTBOOST(3), ADCOLONY_VIDEO(4), CHARTBOOST_VIDEO(5),
        MYAD_FULL(6), WEBVIEW(7), SOLO_AD(8), ADMOB_RECT(9), HL_FRONT(10), MESSAGEBOX(11), RANDOM(12);

        private final int mode;

        INTERSTITIAL_MODE(int mode) {
            this.mode = mode;
        }

        public int getMode() {
            return mode;
        }

        /** Unknown codes give RANDOM. */
        public static INTERSTITIAL_MODE valueOf(int mode) {
            // An unknown code, for example 13, gives RANDOM, never DISABLE, so a bad setting never
            // turns ads off.
            for (INTERSTITIAL_MODE m : values()) {
                if (m.mode == mode) return m;
            }
            return RANDOM;
        }
    }
}

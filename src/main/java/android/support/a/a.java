/*
 * Holds int constants in two nested tables: id maps each name to one int, and styleable pairs two
 * int arrays with index constants that give a position in each array. The arrays are filled once,
 * in a static initializer, when styleable is first used. Each index constant must stay in step
 * with the array it points into.
 */
package android.support.a;

public final class a
{
    public static final class id
    {
        /**
         * Every value here is a static final int compile-time constant, so Java inlines it into
         * code that reads it. Changing a value here does not change classes already built against
         * the old one.
         */
        public static final int action_container = 2131165197;
        public static final int action_divider = 2131165199;
        public static final int action_image = 2131165200;
        public static final int action_text = 2131165206;
        public static final int actions = 2131165207;
        public static final int async = 2131165214;
        public static final int blocking = 2131165216;
        public static final int chronometer = 2131165230;
        public static final int forever = 2131165250;
        public static final int icon = 2131165253;
        public static final int icon_group = 2131165254;
        public static final int info = 2131165260;
        public static final int italic = 2131165261;
        public static final int line1 = 2131165263;
        public static final int line3 = 2131165264;
        public static final int normal = 2131165273;
        public static final int notification_background = 2131165274;
        public static final int notification_main_column = 2131165275;
        public static final int notification_main_column_container = 2131165276;
        public static final int right_icon = 2131165282;
        public static final int right_side = 2131165283;
        public static final int tag_transition_group = 2131165314;
        public static final int text = 2131165315;
        public static final int text2 = 2131165316;
        public static final int time = 2131165337;
        public static final int title = 2131165338;
    }
    
    public static final class styleable
    {
        /**
         * These six indexes run from 0 to 5 in the same order as the six FontFamily entries, so
         * FontFamily[FontFamily_fontProviderQuery] reads the last element.
         */
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamily;
        /**
         * The index order is not the name order: android_fontWeight is 1 and android_fontStyle is
         * 2, so FontFamilyFont[2] is the entry for android_fontStyle.
         */
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int[] FontFamilyFont;
        
        static {
            FontFamily = new int[] { 2130837619, 2130837620, 2130837621, 2130837622, 2130837623, 2130837624 };
            FontFamilyFont = new int[] { 16844082, 16844083, 16844095, 2130837617, 2130837625, 2130837626 };
        }
    }
}

package app.databinding;

import es.velvitro.mirasur.R;

// Sets of attribute resource ids used for styleable lookups.
public final class StyleableAttrIds {
    public static final int[] singleAttrIds = {
            2130969641
    };
    public static final int[] quadAttrIds = {
            2130969219, 2130969250, 2130969349, 2130969350
    };
    public static final int[] pairAttrIds = {
            2130968863, 2130969405
    };
    // DayOfWeekWidget's attributes. Their raw ids (0x7f0400b6, 0x7f0403c4) would make attr type 4,
    // which aapt v1 refuses (attr must be its first type), so the set names them.
    public static final int[] pairAttrIdsB = {
            R.attr.dayWidgetClickable, R.attr.dayWidgetTextSize
    };
    public static final int[] tripleAttrIds = {
            2130968898, 2130969539, 2130969542
    };
    public static final int[] singleAttrIdsB = {
            2130968651
    };
    public static final int[] singleAttrIdsC = {
            2130969170
    };
    public static final int[] singleAttrIdsD = {
            2130969324
    };
    public static final int[] pairAttrIdsC = {
            2130969325, 2130969326
    };
    /**
     * Six ids. Any index used to read from this set must stay below 6.
     */
    public static final int[] sextupleAttrIds = {
            2130968910, 2130968927, 2130969367, 2130969368, 2130969444, 2130969455
    };
    public static final int[] pairAttrIdsD = {
            2130969038, 2130969543
    };
    public static final int[] singleAttrIdsE = {
            2130969434
    };
    public static final int[] pairAttrIdsE = {
            2130969544, 2130969545
    };
    public static final int[] pairAttrIdsF = {
            2130969087, 2130969667
    };
    public static final int[] singleAttrIdsF = {
            2130969376
    };
}

/*
 * Holds the clue list filter as seventeen string fields, and it can travel in a Parcel.
 * trimRangeParam empties range bounds that narrow nothing. reset and the chip taps clear whole
 * groups of fields. initWithContainer turns the current area, car, age and price into chips and
 * rebuilds them after each removal. equals and hashCode go through values(), so two filters match
 * only when all seventeen strings do.
 */
package cn.cymevik.kc.model.thread;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;

import cn.cymevik.kc.App;

import java.util.Arrays;

/**
 * The clue list filter, sent as JSON (field names are the keys). Lists are comma-joined, names
 * paired with ids by position. species is a decimal bit mask (1 high quality, 2 24h, 4 low price).
 */
public class ThreadRequestModel implements Parcelable {

    private String type;
    private String purpose;
    private String keywords;
    private String species;
    private String province;
    private String city;
    private String district;
    private String brandId;
    private String brandName;
    private String seriesId;
    private String seriesName;
    private String modelId;
    private String modelName;
    private String ageBegin;
    private String ageEnd;
    private String priceBegin;
    private String priceEnd;

    public ThreadRequestModel() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A field added to the class
     * must go into both methods and into values(), or every later field shifts by one.
     */
    protected ThreadRequestModel(Parcel in) {
        type = in.readString();
        purpose = in.readString();
        keywords = in.readString();
        species = in.readString();
        province = in.readString();
        city = in.readString();
        district = in.readString();
        brandId = in.readString();
        brandName = in.readString();
        seriesId = in.readString();
        seriesName = in.readString();
        modelId = in.readString();
        modelName = in.readString();
        ageBegin = in.readString();
        ageEnd = in.readString();
        priceBegin = in.readString();
        priceEnd = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each field is written as a string, null included, in the same order the Parcel
        // constructor reads it back.
        dest.writeString(type);
        dest.writeString(purpose);
        dest.writeString(keywords);
        dest.writeString(species);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(brandId);
        dest.writeString(brandName);
        dest.writeString(seriesId);
        dest.writeString(seriesName);
        dest.writeString(modelId);
        dest.writeString(modelName);
        dest.writeString(ageBegin);
        dest.writeString(ageEnd);
        dest.writeString(priceBegin);
        dest.writeString(priceEnd);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Parcelable needs this public static CREATOR to rebuild a model, and arrays of it, from a
     * Parcel.
     */
    public static final Creator<ThreadRequestModel> CREATOR = new Creator<ThreadRequestModel>() {
        @Override
        public ThreadRequestModel createFromParcel(Parcel in) {
            return new ThreadRequestModel(in);
        }

        @Override
        public ThreadRequestModel[] newArray(int size) {
            return new ThreadRequestModel[size];
        }
    };

    /**
     * Drops the range bounds that do not narrow anything: a begin of 0 and an end at the
     * slider's maximum (App.carYears / App.carPrice, shown as "or more"). An empty bound is
     * unbounded.
     */
    public void trimRangeParam() {
        // Only exact strings match: a begin of "0" becomes "", but "00" stays. Calling equals on
        // the constant keeps a null bound from throwing. After trimming, rangeText shows no chip
        // for a range that covers everything.
        if ("0".equals(ageBegin)) ageBegin = "";
        if (App.carYears.equals(ageEnd)) ageEnd = "";
        if ("0".equals(priceBegin)) priceBegin = "";
        if (App.carPrice.equals(priceEnd)) priceEnd = "";
    }

    /**
     * Clears what the filter screen's reset clears: area, car and both ranges. List type,
     * purpose, keywords and the quick species boxes stay.
     */
    public void reset() {
        clearArea();
        clearCar();
        // Cleared to "" rather than null. A freshly built model holds nulls, so equals tells a
        // reset model apart from a new one.
        ageBegin = ageEnd = priceBegin = priceEnd = "";
    }

    private void clearArea() {
        province = city = district = "";
    }

    private void clearCar() {
        // Ids and names are cleared together, so no id is left behind without the name its chip
        // shows.
        brandId = brandName = seriesId = seriesName = modelId = modelName = "";
    }

    /**
     * Shows one chip per active condition (area, car, age, price) in the container. With a
     * listener, tapping a chip removes that condition, redraws the chips and calls the listener;
     * without one the chips only show.
     */
    public void initWithContainer(final FlowLayout container, final View.OnClickListener onChanged) {
        // Emptied first because a chip tap calls this method again. Without it, every redraw would
        // append a second set of chips.
        container.removeAllViews();
        // The last argument tells the tap handler which group to clear: 0 area, 1 car, 2 age, 3
        // price. This mapping must match the branches in addChip's onClick.
        addChip(container, onChanged, last(district, city, province), 0);
        addChip(container, onChanged, last(modelName, seriesName, brandName), 1);
        addChip(container, onChanged, rangeText("车龄", ageBegin, ageEnd, App.carYears, "年"), 2);
        addChip(container, onChanged, rangeText("价格", priceBegin, priceEnd, App.carPrice, "万"), 3);
    }

    private void addChip(final FlowLayout container, final View.OnClickListener onChanged, String text,
                         final int which) {
        // A null or empty text means the condition is not set, so neither a chip nor a gap is
        // added.
        if (TextUtils.isEmpty(text)) return;
        TextView chip = new TextView(container.getContext());
        // The " ×" suffix appears only when a tap can remove the chip.
        chip.setText(onChanged != null ? text + " ×" : text);
        chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        chip.setTextColor(Color.parseColor("#333333"));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#EEEEEE"));
        bg.setCornerRadius(dp(container, 12));
        chip.setBackgroundDrawable(bg);
        int pad = dp(container, 8);
        // Vertical padding is half the horizontal: 8dp at the sides and 4dp at top and bottom,
        // with 4dp margins all round.
        chip.setPadding(pad, pad / 2, pad, pad / 2);
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(pad / 2, pad / 2, pad / 2, pad / 2);
        if (onChanged != null) {
            chip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any value other than 0, 1 or 2 falls to the last branch and clears the price
                    // range.
                    if (which == 0) clearArea();
                    else if (which == 1) clearCar();
                    else if (which == 2) ageBegin = ageEnd = "";
                    else priceBegin = priceEnd = "";
                    // The fields are cleared and the chips rebuilt before the listener runs, so
                    // the listener sees the updated filter. The rebuilt chips keep the same
                    // container and listener.
                    initWithContainer(container, onChanged);
                    onChanged.onClick(v);
                }
            });
        }
        container.addView(chip, lp);
    }

    private static int dp(View view, int dp) {
        // Converts dp to pixels and rounds to the nearest by adding 0.5 before the cast: 12dp at
        // density 1.5 gives 18.5, which is stored as 18.
        return (int) (dp * view.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The most specific non-empty name, e.g. the districts over the city. */
    private static String last(String... names) {
        // Returns the first non-empty argument, so callers pass the most specific name first. With
        // the district empty and the city set, the city is shown; if every name is empty, the
        // result is null.
        for (String name : names) {
            if (!TextUtils.isEmpty(name)) return name;
        }
        return null;
    }

    /** "车龄3-5年", "车龄3年以上"; null for the full range. */
    private static String rangeText(String label, String begin, String end, String max, String unit) {
        // A begin of "0" counts as no lower bound, and an end equal to max counts as no upper
        // bound, the same rule trimRangeParam uses. With begin "" and end "5" the text is
        // "车龄0-5年".
        boolean noBegin = TextUtils.isEmpty(begin) || "0".equals(begin);
        boolean noEnd = TextUtils.isEmpty(end) || max.equals(end);
        if (noBegin && noEnd) return null;
        if (noEnd) return label + begin + unit + "以上";
        return label + (noBegin ? "0" : begin) + "-" + end + unit;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ThreadRequestModel)) return false;
        // Compares all seventeen fields in values() order with Arrays.equals, so null and "" in
        // the same field count as different.
        return Arrays.equals(values(), ((ThreadRequestModel) o).values());
    }

    @Override
    public int hashCode() {
        // Built from the same array as equals, so equal filters always get the same hash.
        return Arrays.hashCode(values());
    }

    private String[] values() {
        // The order only has to be the same on both sides of equals, but every field must be in
        // the array.
        return new String[]{type, purpose, keywords, species, province, city, district, brandId,
                brandName, seriesId, seriesName, modelId, modelName, ageBegin, ageEnd, priceBegin, priceEnd};
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getSpecies() {
        return species;
    }

    /**
     * The value is not checked. "3" selects high quality and 24h (1 + 2), and "7" selects all
     * three boxes.
     */
    public void setSpecies(String species) {
        this.species = species;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getAgeBegin() {
        return ageBegin;
    }

    public void setAgeBegin(String ageBegin) {
        this.ageBegin = ageBegin;
    }

    public String getAgeEnd() {
        return ageEnd;
    }

    public void setAgeEnd(String ageEnd) {
        this.ageEnd = ageEnd;
    }

    public String getPriceBegin() {
        return priceBegin;
    }

    public void setPriceBegin(String priceBegin) {
        this.priceBegin = priceBegin;
    }

    public String getPriceEnd() {
        return priceEnd;
    }

    public void setPriceEnd(String priceEnd) {
        this.priceEnd = priceEnd;
    }
}

/*
 * Holds the car and seller details of one issued clue. As an IBus.AbsEvent it can be posted on the
 * bus after loading. Setters let a form fill it before it is serialized. Every numeric field is a
 * boxed Integer, so a field never set stays null. Gson then leaves it out of the JSON, where a
 * primitive would have been written as 0. Prices, mileage, dates and the hurry flag are kept as
 * Strings, exactly as received or entered.
 */
package cn.cymevik.kc.model.thread;

import cn.droidlover.xdroidmvp.event.IBus;

/**
 * Car and seller details of an issued clue. Loaded ones are posted on the bus; saved ones are
 * sent as JSON (unset fields left out).
 */
public class CarInfoModel extends IBus.AbsEvent {

    /**
     * Boxed, so an unset id is null, not 0, and is left out when the model is turned into JSON.
     */
    private Integer id;
    /**
     * Links these details to their issued clue, under the same field name MsgResults.Item uses.
     */
    private String kcIssuedCluesId;
    private String sellerName;
    private String sellerPhone;
    /**
     * The brand, series and model are stored as plain text, not as the ids that the car picker
     * Items carry.
     */
    private String brand;
    private String series;
    private String model;
    /**
     * This field, envStandard, gearType and transferCount are boxed codes or counts; null means
     * not chosen, and unboxing a null one throws.
     */
    private Integer outVol;
    private Integer envStandard;
    /**
     * A String, so this class imposes no date format; whatever string is set is what gets sent.
     */
    private String licenseDate;
    /**
     * The prices and mileage are Strings, so no parsing, range or unit check happens here.
     */
    private String dealPrice;
    private String city;
    private String color;
    private Integer gearType;
    private Integer transferCount;
    private String ownershipCity;
    /**
     * Mileage is kept as text; its unit is not fixed by this class.
     */
    private String miles;
    private String platformPrice;
    /**
     * A String, not a boolean, so values other than true or false pass through as they are.
     */
    private String isHurry;
    /**
     * Free text; null leaves it out of the JSON, while an empty string is still written.
     */
    private String description;

    public Integer getId() {
        return id;
    }

    /**
     * Setting null removes the id from the next JSON that is sent.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public String getKcIssuedCluesId() {
        return kcIssuedCluesId;
    }

    public void setKcIssuedCluesId(String kcIssuedCluesId) {
        this.kcIssuedCluesId = kcIssuedCluesId;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public String getSellerPhone() {
        return sellerPhone;
    }

    public void setSellerPhone(String sellerPhone) {
        this.sellerPhone = sellerPhone;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public Integer getOutVol() {
        return outVol;
    }

    /**
     * Accepts null to clear the value, since the field is boxed.
     */
    public void setOutVol(Integer outVol) {
        this.outVol = outVol;
    }

    public Integer getEnvStandard() {
        return envStandard;
    }

    public void setEnvStandard(Integer envStandard) {
        this.envStandard = envStandard;
    }

    public String getLicenseDate() {
        return licenseDate;
    }

    public void setLicenseDate(String licenseDate) {
        this.licenseDate = licenseDate;
    }

    public String getDealPrice() {
        return dealPrice;
    }

    public void setDealPrice(String dealPrice) {
        this.dealPrice = dealPrice;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public Integer getGearType() {
        return gearType;
    }

    /**
     * Like the other Integer setters, null clears the choice and leaves the field out of the JSON.
     */
    public void setGearType(Integer gearType) {
        this.gearType = gearType;
    }

    public Integer getTransferCount() {
        return transferCount;
    }

    public void setTransferCount(Integer transferCount) {
        this.transferCount = transferCount;
    }

    public String getOwnershipCity() {
        return ownershipCity;
    }

    public void setOwnershipCity(String ownershipCity) {
        this.ownershipCity = ownershipCity;
    }

    public String getMiles() {
        return miles;
    }

    public void setMiles(String miles) {
        this.miles = miles;
    }

    public String getPlatformPrice() {
        return platformPrice;
    }

    public void setPlatformPrice(String platformPrice) {
        this.platformPrice = platformPrice;
    }

    public String getIsHurry() {
        return isHurry;
    }

    public void setIsHurry(String isHurry) {
        // Stored as given, with no check on the value.
        this.isHurry = isHurry;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int getTag() {
        return 0;
    }
}

/*
 * Carries one vehicle-details record as plain strings, from owner and registration data through
 * insurance, tax, permit and fitness entries. Values are only read back: the class has getters and
 * toString but no setters or constructor, so callers cannot change a record once they hold it.
 * Dates and amounts are not parsed or checked, so their format is whatever was stored. Every field
 * has a default, so a value that is never assigned reads back as "" rather than null.
 */
package com.ap.rtovehicledetails.pojo;

public class Result {
    /**
     * The "" default here and on every other field lets callers concatenate or compare a getter's
     * result without a null check, as long as nothing later writes null into the field.
     */
    private String bodyType = "";

    /**
     * Like every other date in this class, this is an unparsed string, so comparing or sorting
     * dates means parsing them first.
     */
    private String permitValidUpto = "";

    private String permitIssuedDate = "";

    private String registrationValidUpto = "";

    private String color = "";

    private String makerClass = "";

    private String insuranceValidFrom = "";

    private String insuranceValidTill = "";

    private String dateOfRegistration = "";

    private String permitType = "";

    private String registrationAuthority = "";

    private String ownerName = "";

    private String taxPaidDate = "";

    private String fcIssuedDate = "";

    private String makerName = "";

    private String taxValidUpto = "";

    private String engineNumber = "";

    private String trNo = "";

    private String financierName = "";

    private String permitNumber = "";

    private String fuelType = "";

    private String chassisnumber = "";

    private String monthAndYear = "";

    private String fcValidUpto = "";

    /**
     * The getter keeps this exact spelling, getRegistraionNumber, so renaming the field means
     * renaming the getter and every caller.
     */
    private String registraionNumber = "";

    private String classOfVehicle = "";

    /**
     * This field has no getter and is read only by toString below.
     */
    private String rlw = "";

    /**
     * The amount is held as text, so arithmetic on it needs an explicit parse that must handle the
     * "" default.
     */
    private String taxAmount = "";

    private String status = "";

    /**
     * Each getter returns its field directly, with no copying or formatting.
     */
    public String getBodyType ()
    {
        return bodyType;
    }

    public String getPermitValidUpto ()
    {
        return permitValidUpto;
    }

    public String getPermitIssuedDate ()
    {
        return permitIssuedDate;
    }

    public String getRegistrationValidUpto ()
    {
        return registrationValidUpto;
    }

    public String getColor ()
    {
        return color;
    }

    public String getMakerClass ()
    {
        return makerClass;
    }

    public String getInsuranceValidFrom ()
    {
        return insuranceValidFrom;
    }

    public String getInsuranceValidTill ()
    {
        return insuranceValidTill;
    }

    public String getDateOfRegistration ()
    {
        return dateOfRegistration;
    }

    public String getPermitType ()
    {
        return permitType;
    }

    public String getRegistrationAuthority ()
    {
        return registrationAuthority;
    }

    public String getOwnerName ()
    {
        return ownerName;
    }

    public String getTaxPaidDate ()
    {
        return taxPaidDate;
    }

    public String getFcIssuedDate ()
    {
        return fcIssuedDate;
    }

    public String getMakerName ()
    {
        return makerName;
    }

    public String getTaxValidUpto ()
    {
        return taxValidUpto;
    }

    public String getEngineNumber ()
    {
        return engineNumber;
    }

    public String getTrNo ()
    {
        return trNo;
    }

    public String getFinancierName ()
    {
        return financierName;
    }

    public String getPermitNumber ()
    {
        return permitNumber;
    }

    public String getFuelType ()
    {
        return fuelType;
    }

    public String getChassisnumber ()
    {
        return chassisnumber;
    }

    public String getMonthAndYear ()
    {
        return monthAndYear;
    }

    public String getFcValidUpto ()
    {
        return fcValidUpto;
    }

    public String getRegistraionNumber ()
    {
        return registraionNumber;
    }

    public String getClassOfVehicle ()
    {
        return classOfVehicle;
    }

    public String getTaxAmount ()
    {
        return taxAmount;
    }

    public String getStatus ()
    {
        return status;
    }

    @Override
    public String toString()
    {
        // Prints every field, rlw included, under the label "ClassPojo", so the output can expose
        // owner, engine and chassis values wherever it is logged.
        return "ClassPojo [bodyType = "+bodyType+", permitValidUpto = "+permitValidUpto+", permitIssuedDate = "+permitIssuedDate+", registrationValidUpto = "+registrationValidUpto+", color = "+color+", makerClass = "+makerClass+", insuranceValidFrom = "+insuranceValidFrom+", insuranceValidTill = "+insuranceValidTill+", dateOfRegistration = "+dateOfRegistration+", permitType = "+permitType+", registrationAuthority = "+registrationAuthority+", ownerName = "+ownerName+", taxPaidDate = "+taxPaidDate+", fcIssuedDate = "+fcIssuedDate+", makerName = "+makerName+", taxValidUpto = "+taxValidUpto+", engineNumber = "+engineNumber+", trNo = "+trNo+", financierName = "+financierName+", permitNumber = "+permitNumber+", fuelType = "+fuelType+", chassisnumber = "+chassisnumber+", monthAndYear = "+monthAndYear+", fcValidUpto = "+fcValidUpto+", registraionNumber = "+registraionNumber+", classOfVehicle = "+classOfVehicle+", rlw = "+rlw+", taxAmount = "+taxAmount+", status = "+status+"]";
    }
}

/*
 * Holds one district's ids and long name as a greenDAO entity. AreaBeanDao builds it through the
 * five-argument constructor or the setters, and binds it through the getters.
 */
package com.vellavex.meiboHealth.bean;

/**
 * A district row of the AREA_BEAN table: its id, its city and province ids and the
 * "省--市--区" long name.
 */
public class AreaBean {
    /**
     * Null until the row is inserted; AreaBeanDao then writes the assigned row id back here.
     */
    private Long id;
    public String FID; //	区ID
    public String CFCITYIDID; //	市ID
    public String CFPROVINCEIDID; //	省ID
    public String FLONGNAME; //	省--市--区

    /**
     * The arguments follow the table's column order, which AreaBeanDao.readEntity relies on.
     */
    public AreaBean(Long id, String FID, String CFCITYIDID, String CFPROVINCEIDID,
                    String FLONGNAME) {
        this.id = id;
        this.FID = FID;
        this.CFCITYIDID = CFCITYIDID;
        this.CFPROVINCEIDID = CFPROVINCEIDID;
        this.FLONGNAME = FLONGNAME;
    }

    /**
     * Leaves every field null; the public fields or the setters fill it later.
     */
    public AreaBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFID() {
        return this.FID;
    }

    public void setFID(String FID) {
        this.FID = FID;
    }

    public String getCFCITYIDID() {
        return this.CFCITYIDID;
    }

    public void setCFCITYIDID(String CFCITYIDID) {
        this.CFCITYIDID = CFCITYIDID;
    }

    public String getCFPROVINCEIDID() {
        return this.CFPROVINCEIDID;
    }

    public void setCFPROVINCEIDID(String CFPROVINCEIDID) {
        this.CFPROVINCEIDID = CFPROVINCEIDID;
    }

    public String getFLONGNAME() {
        return this.FLONGNAME;
    }

    public void setFLONGNAME(String FLONGNAME) {
        this.FLONGNAME = FLONGNAME;
    }
}

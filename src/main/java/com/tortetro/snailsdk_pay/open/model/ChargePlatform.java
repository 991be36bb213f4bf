/*
 * Bean for one pay channel: numeric id, display name, image name and a new-channel flag. Until
 * set, the fields hold 0, null and false.
 */
package com.tortetro.snailsdk_pay.open.model;

/**
 * A pay channel as handed to GetPlatformsLintener.
 */
public class ChargePlatform {

    private int platformId;
    private String name;
    private String imageName;
    /**
     * The accessors follow bean style: isNew() and setNew().
     */
    private boolean isNew;

    public int getPlatformId() {
        return platformId;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }
}

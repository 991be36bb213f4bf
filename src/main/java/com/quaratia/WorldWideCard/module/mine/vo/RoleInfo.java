/*
 * Describes a role's numeric stats, text attributes and equipped items for Gson, mapping each JSON
 * key through @SerializedName. RoleProps holds one Props subclass per equipment slot, and each
 * slot carries an image path, an intensifyLevel and a name. The slot subclasses add no members, so
 * every slot reads the same three keys.
 */
package com.quaratia.WorldWideCard.module.mine.vo;

import com.google.gson.annotations.SerializedName;

public class RoleInfo {

    /**
     * Slot classes are non-static inner classes of RoleInfo, so creating one outside Gson needs an
     * enclosing RoleInfo instance.
     */
    public class HeadProps extends Props {

    }

    public class BodyProps extends Props {

    }

    public class HandProps extends Props {
    }


    public class ShoeProps extends Props {
    }


    public class MainHandProps extends Props {
    }


    public class OffHandProps extends Props {

    }


    public class GirdleProps extends Props {
    }


    public class NecklaceProps extends Props {
    }


    public class LeftRingProps extends Props {
    }


    public class RightRingProps extends Props {
    }


    public class LeftEarProps extends Props {
    }


    public class RightEarProps extends Props {

    }

    /**
     * The slot fields have package-level access, so code outside this package cannot read them
     * through RoleProps.
     */
    public class RoleProps {
        @SerializedName("head")
        HeadProps head;
        @SerializedName("body")
        BodyProps body;
        @SerializedName("shoe")
        ShoeProps shoe;
        @SerializedName("hand")
        HandProps hand;
        @SerializedName("mainHand")
        MainHandProps mainHand;
        @SerializedName("offHand")
        OffHandProps offHand;
        @SerializedName("girdle")
        GirdleProps girdle;
        @SerializedName("necklace")
        NecklaceProps necklace;
        @SerializedName("leftRing")
        LeftRingProps leftRing;
        @SerializedName("rightRing")
        RightRingProps rightRing;
        @SerializedName("leftEar")
        LeftEarProps leftEar;
        @SerializedName("rightEar")
        RightEarProps rightEar;


    }

    /**
     * intensifyLevel is a String here, while the stats on RoleInfo are ints.
     */
    public class Props {
        @SerializedName("imgPath")
        public String imgPath;
        @SerializedName("intensifyLevel")
        public String intensifyLevel;
        @SerializedName("name")
        public String name;
    }

    /**
     * When a key is missing from the JSON, int stats keep their default of 0 and String fields
     * stay null.
     */
    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    @SerializedName("family")
    public String family;
    @SerializedName("liveLevel")
    public int liveLevel;
    @SerializedName("level")
    public int level;
    @SerializedName("attack")
    public int attack;
    @SerializedName("defense")
    public int defense;
    @SerializedName("life")
    public int life;
    @SerializedName("endurance")
    public int endurance;
    @SerializedName("area")
    public String area;
    @SerializedName("contribution")
    public int contribution;
    @SerializedName("constellation")
    public String constellation;
    @SerializedName("imgUrl")
    public String imgUrl;
    @SerializedName("guild")
    public String guild;
    /**
     * Stays null when the JSON has no roleProps object, so check it before reading any slot.
     */
    @SerializedName("roleProps")
    public RoleProps roleProps;

}

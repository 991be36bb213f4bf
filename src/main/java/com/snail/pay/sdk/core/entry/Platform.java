/*
 * Holds one payment platform's display and routing data. It is built either from a JSON object
 * string or from one row of a header-plus-rows table. Both constructors catch any exception and
 * only log it. A bad field therefore stops parsing at that point: fields already set keep their
 * values and the rest stay at their defaults. The platform id may be drawn at random from several
 * candidates, so two objects built from the same input can differ. The isNew and isEntry flags are
 * kept as strings and read as booleans that are true only for "1". subPlatforms starts empty and
 * callers fill it through the list that getSubPlatforms returns.
 */
package com.snail.pay.sdk.core.entry;

import android.text.TextUtils;

import com.snail.sdk.core.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 支付平台实体
 * 
 */
public class Platform {

	/** 支付平台信息 */
	protected int id;

	protected String name;

	protected String description;

	protected String imageName;

	/**
	 * Picked at random when the input offers several candidate ids, so it can change each time the
	 * same data is parsed.
	 */
	protected int platformId;

	/** 客服电话 */
	protected String platformTelephone;

	/**
	 * Only the JSON-object constructor sets this; table rows leave it null.
	 */
	protected String processMode;

	/**
	 * In the table form this keeps the raw sExtra text, and only after that text has parsed as a
	 * JSON object.
	 */
	protected String extra;

	/** 支付平台是否为新 1:是 否:0 */
	protected String isNew;

	/** 是否入驻1:是 0否 */
	protected String isEntry;

	/** 内容 */
	protected String content;

	/**
	 * Base name for getPressdImage and getNormalImage; while it is null they return "null_pressd"
	 * and "null_normal_selector".
	 */
	protected String subImageName;

	/**
	 * Defaults to "0" so rows without a cDirectPayment column still read as a value rather than
	 * null.
	 */
	protected String cDirectPayment = "0";
	/**
	 * 子平台
	 */
	protected List<Platform> subPlatforms = new ArrayList<Platform>();

	/**
	 * Stays 0 unless sExtra holds a non-empty cSubPayPlatformId.
	 */
	protected int subPlatformId;

	private String TAG = "SNAILSDK_PayStates_Platform";

	/**
	 * Parses a JSON object where every key is optional; missing keys leave the field at its
	 * default.
	 */
	public Platform(String content) {
		try {
			JSONObject jsonObject = new JSONObject(content);
			if (jsonObject.has("name")) {
				this.setName(jsonObject.getString("name"));
			}
			if (jsonObject.has("description")) {
				this.setDescription(jsonObject.getString("description"));
			}
			if (jsonObject.has("imageName")) {
				this.setImageName(jsonObject.getString("imageName"));
			}
			if (jsonObject.has("platformId")) {
				// platformId may come either as a single number or as an array of candidate
				// numbers.
				Object object = jsonObject.get("platformId");
				if (object instanceof JSONArray) {
					JSONArray platformIds = jsonObject.getJSONArray("platformId");
					// One entry is picked at random, each with equal chance. An empty array throws,
					// which ends parsing at this key.
					this.setPlatformId(platformIds.getInt(new Random().nextInt(platformIds.length())));
				} else {
					this.setPlatformId(jsonObject.getInt("platformId"));
				}
			}
			if (jsonObject.has("processMode")) {
				this.setProcessMode(jsonObject.getString("processMode"));
			}
			if (jsonObject.has("extra")) {
				this.setExtra(jsonObject.getString("extra"));
			}
			if (jsonObject.has("isNew")) {
				this.setIsNew(jsonObject.getString("isNew"));
			}
		} catch (Exception e) {
			// Only the message is logged; the half-filled object is still returned to the caller.
			LogUtil.e(TAG, e.getMessage());
		}

	}

	/**
	 * header names the columns and jsonArry is one row, matched to header by index. A row shorter
	 * than header throws, and the catch below ends parsing there. Columns not tested here, and
	 * those that only continue, are ignored.
	 */
	public Platform(JSONArray header, JSONArray jsonArry) {
		try {
			for (int i = 0; i < header.length(); i++) {
				if (header.get(i).equals("sDescription")) {
					this.setDescription(jsonArry.getString(i));
					continue;
				} else if (header.get(i).equals("cStatus")) {
					continue;
				} else if (header.get(i).equals("iId")) {
					this.setId(jsonArry.getInt(i));
					continue;
				} else if (header.get(i).equals("sName")) {
					this.setName(jsonArry.getString(i));
					continue;
				} else if (header.get(i).equals("iOrder")) {
					continue;
				} else if (header.get(i).equals("sContent")) {
					this.setContent(jsonArry.getString(i));
					continue;
				} else if (header.get(i).equals("dUpdate")) {
					continue;
				} else if (header.get(i).equals("dCreate")) {
					continue;
				} else if (header.get(i).equals("iPlatformId")) {
					continue;
				} else if (header.get(i).equals("cVersion")) {
					continue;
				} else if (header.get(i).equals("cImageName")) {
					this.setImageName(jsonArry.getString(i));
					continue;
				} else if (header.get(i).equals("cSubImageName")) {
					this.setSubImageName(jsonArry.getString(i));
					continue;
				} else if (header.get(i).equals("cPayPlatformId")) {
					// The cell holds comma-separated ids and one is chosen with equal chance. For
					// example, "229,446" gives either id with probability one half. A non-numeric
					// piece, or an empty cell (which splits to [""]), makes parseInt throw, and
					// parsing stops.
					String[] platformIds = jsonArry.getString(i).split(",");
					int platformId = Integer.parseInt(platformIds[new Random().nextInt(platformIds.length)]);
					this.setPlatformId(platformId);
					// The telephone follows the id actually chosen; an id not listed here leaves
					// platformTelephone unset.
					if (platformId == 229) {
						this.setPlatformTelephone("4006155799");
					} else if (platformId == 446) {
						this.setPlatformTelephone("95516");
					} else if (platformId == 200) {
						this.setPlatformTelephone("95188");
					} else if (platformId == 196 || platformId == 224) {
						this.setPlatformTelephone("0755-86013860");
					}
					continue;
				} else if (header.get(i).equals("sExtra")) {
					// The cell must be JSON object text; otherwise the exception skips both the
					// sub-platform id and setExtra below.
					JSONObject jsonObject = new JSONObject(jsonArry.getString(i));
					if (jsonObject.has("cSubPayPlatformId")
							&& !TextUtils.isEmpty(jsonObject.getString("cSubPayPlatformId"))) {
						this.setSubPlatformId(jsonObject.getInt("cSubPayPlatformId"));
					}
					this.setExtra(jsonArry.getString(i));
					continue;
				} else if (header.get(i).equals("cIsNew")) {
					this.setIsNew(jsonArry.getString(i));
					continue;
				} else if (header.get(i).equals("cIsEntry")) {
					this.setIsEntry(jsonArry.getString(i));
					continue;
				} else if (header.get(i).equals("cDirectPayment")) {
					this.setcDirectPayment(jsonArry.getString(i));
					continue;
				}
			}
		} catch (Exception e) {
			LogUtil.e(TAG, e.getMessage());
		}
	}

	public int getSubPlatformId() {
		return this.subPlatformId;
	}

	public void setSubPlatformId(int subPlatformId) {
		this.subPlatformId = subPlatformId;
	}

	public String getPressdImage() {
		// Example: subImageName "snailpay_icon_sub_qbczk" gives "snailpay_icon_sub_qbczk_pressd",
		// which matches a CoreRes.drawable name.
		return this.subImageName + "_pressd";
	}

	public String getNormalImage() {
		// Example: "snailpay_icon_sub_qbczk" becomes "snailpay_icon_sub_qbczk_normal_selector".
		return this.subImageName + "_normal_selector";
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean getIsNew() {
		// Only the exact string "1" counts; null, "0" or any other text gives false.
		return "1".equals(this.isNew);
	}

	public void setIsNew(String isNew) {
		this.isNew = isNew;
	}

	public String getExtra() {
		return this.extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public int getPlatformId() {
		return platformId;
	}

	public void setPlatformId(int platformId) {
		this.platformId = platformId;
	}

	public String getPlatformTelephone() {
		return platformTelephone;
	}

	public void setPlatformTelephone(String platformTelephone) {
		this.platformTelephone = platformTelephone;
	}

	public String getProcessMode() {
		return processMode;
	}

	public void setProcessMode(String processMode) {
		this.processMode = processMode;
	}

	public boolean getIsEntry() {
		// Same rule as getIsNew; Platforms uses this to decide which table rows become top-level
		// entries.
		return "1".equals(this.isEntry);
	}

	public void setIsEntry(String isEntry) {
		this.isEntry = isEntry;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<Platform> getSubPlatforms() {
		// Returns the live list, which Platforms appends to directly; replacing it with null
		// through setSubPlatforms would make those appends throw.
		return subPlatforms;
	}

	public void setSubPlatforms(List<Platform> subPlatforms) {
		this.subPlatforms = subPlatforms;
	}

	public String getSubImageName() {
		return subImageName;
	}

	public void setSubImageName(String subImageName) {
		this.subImageName = subImageName;
	}

	public String getcDirectPayment() {
		return this.cDirectPayment;
	}

	public void setcDirectPayment(String cDirectPayment) {
		this.cDirectPayment = cDirectPayment;
	}
}

/*
 * Exposes two contact actions to JavaScript: "100" opens the system contact picker, and "101"
 * searches for phone numbers that contain a given string. The search answers at once, with a JSON
 * list of name and number pairs or with a FAIL message. The picker's answer arrives later through
 * onActivityResult. That path looks up every number of the picked contact, asks the user to choose
 * when there is more than one, and replies under the callback id saved when the picker opened.
 */
package com.rennetro.android.hybrid.plugin;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rennetro.android.hybrid.R;
import com.rennetro.android.hybrid.adapter.DialogChooseContactAdapter;
import com.rennetro.android.hybrid.engine.SHEngine;
import com.rennetro.android.hybrid.log.LogUtils;
import com.rennetro.android.hybrid.model.Contact;
import com.rennetro.android.hybrid.model.JsMessage;
import com.rennetro.android.hybrid.util.GsonUtil;
import com.rennetro.android.hybrid.widget.PopupDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *@des 联系人接口插件
 */
public class ContactPlugin extends SHPlugin {
    /**
     * Request code sent with the picker intent; onActivityResult ignores results that carry any
     * other code.
     */
    public static final int CHOOSE_CONTACT_REQUEST_CODE = 0xff1d;
    /**js回调消息id*/
    private String callbackId;
    /**
     * Kept apart from callbackId, which every exec call overwrites, so a search that arrives while
     * the picker is open cannot redirect the picker's answer.
     */
    private String chooseCallbackId;

    public ContactPlugin(SHEngine engine) {
        super(engine);
    }

    @Override
    protected void init() {

    }

    @Override
    public void exec(String action, String callbackId, String content) throws JSONException {
        this.callbackId = callbackId;
        switch (action) {
            case "100": {
                chooseCallbackId = callbackId;
                chooseContact();
                break;
            }
            case "101": {
                JSONObject jsonObject = new JSONObject(content);
                String phoneNum = jsonObject.getString("content");
                queryContactByNum(phoneNum);
                break;
            }
            default:
                break;
        }

    }

    /**通过号码获取联系人，用于redialing,查找结果只通过向js发送消息回调处理*/
    private void queryContactByNum(String content) {
        Cursor cursor = null;
        try {
            String[] projections_start = {Phone.DISPLAY_NAME, Phone.NUMBER};
            // Spaces are removed from stored numbers before the LIKE match, and the MIME type
            // limits rows to phone entries; for example, a stored "138 0000 1111" matches the
            // argument "0000".
            String selection = "REPLACE (" + Phone.NUMBER + ", \" \" , \"\" )  like ?" + " AND " + Data.MIMETYPE + " = ?";
            // The search string goes in as a bound argument, wrapped in % wildcards for a
            // substring match.
            String[] selectionArgs = {"%" + content + "%", Phone.CONTENT_ITEM_TYPE};
            cursor = engine.getActivity().getContentResolver().query(Data.CONTENT_URI, projections_start, selection, selectionArgs, null);
            List<Contact> contacts = new ArrayList<>();
            if (null == cursor || cursor.isClosed()) {
                engine.addMsg(JsMessage.ErrorMessage(callbackId));
                return;
            }
            while (cursor.moveToNext()) {
                String contactName = cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME));
                String contactNumber = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));

                if (!TextUtils.isEmpty(contactName)) {
                    // Each double quote becomes a backslash plus a quote, so a"b turns into a\"b.
                    contactName = contactName.replaceAll("\"", "\\\\\"");
                }
                if (!TextUtils.isEmpty(contactNumber)) {
                    // Dashes and spaces are stripped and quotes are escaped, so "138-0000 1111"
                    // becomes "13800001111".
                    contactNumber = contactNumber.replaceAll("-", "").
                            replaceAll(" ", "").replaceAll("\"", "\\\\\"");
                }
                Contact contact = new Contact(contactName, contactNumber);
                contacts.add(contact);
            }

            // No match gives an empty list, which is still reported as SUCCESS.
            String ret = GsonUtil.toJson(contacts);
            engine.addMsg(JsMessage.SuccessMessage(callbackId, ret));
            // The finally block still closes the cursor after this return, and after the early
            // return above.
            return;
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            // Any exception during the query or the read loop ends in a FAIL message.
            engine.addMsg(JsMessage.ErrorMessage(callbackId));
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

    }

    /**弹出选择联系人选择框*/
    private void chooseContact() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        // Passes this plugin along with the request code; the result comes back through
        // onActivityResult below.
        engine.startActivityForResult(this, intent, CHOOSE_CONTACT_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CHOOSE_CONTACT_REQUEST_CODE) {//处理联系人回调结果
            // A null Intent sends nothing to JavaScript, which leaves chooseCallbackId unanswered.
            if (null != data) {
                LogUtils.d(data.getData().toString());
                handleChooseContact(data.getData());
            }
        }
    }

    /**
     * 处理选中的联系人事宜
     * @param data Intent#getData返回的Uri
     */
    private void handleChooseContact(Uri data) {
        Cursor cursor = null;
        String contactName = "";
        String contactNumber = "";
        List<String> allNumbers = new ArrayList<>();
        try {
            // The picked contact Uri ends in the contact id, which is used to select that
            // contact's phone rows.
            String lastPathSegment = data.getLastPathSegment();
            cursor = engine.getActivity().getContentResolver().query(Phone.CONTENT_URI, null, "contact_id=?",
                    new String[]{lastPathSegment}, null);
            if (null == cursor || cursor.isClosed()) {
                return;
            }
            // data1 is the column that holds the phone number in phone rows.
            int numberColumn = cursor.getColumnIndex("data1");
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // Name and number are overwritten for each row, so after the loop they hold
                    // the last row's values, while allNumbers keeps every number.
                    contactName = cursor.getString(cursor.getColumnIndex("display_name"));
                    contactNumber = cursor.getString(numberColumn);
                    allNumbers.add(contactNumber);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            // 出错时仍由finally按已读取的号码回调
        } finally {
            // Everything below runs in finally, so even the early return for a missing cursor ends
            // in a reply, in that case with an empty name and number.
            if (null != cursor) {
                cursor.close();
            }
            // The anonymous listener needs an effectively final copy, because contactName is
            // reassigned above.
            final String finalContactName = contactName;
            View contentView = LayoutInflater.from(engine.getActivity()).inflate(R.layout.dialog_choose_contact, null);
            final PopupDialog dialog = new PopupDialog(engine.getActivity(), R.style.PopupDialog);
            dialog.setContentView(contentView);
            ListView contactListVIew = (ListView) contentView.findViewById(R.id.lv_contact);
            final DialogChooseContactAdapter adapter = new DialogChooseContactAdapter(engine.getActivity(), allNumbers);
            contactListVIew.setAdapter(adapter);
            contactListVIew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped number is sent without dashes or spaces, and then the dialog
                    // closes.
                    String selectedNumber = adapter.getItem(position).replaceAll("-", "").replaceAll(" ", "");
                    sendContactResult(selectedNumber, finalContactName);
                    dialog.dismiss();
                }
            });
            // Only several numbers need the dialog. With one number or none, contactNumber is sent
            // directly, so "138-0000-1111" goes out as "13800001111".
            if (allNumbers.size() > 1) {
                dialog.show();
            } else {
                String selectedNumber = contactNumber;
                selectedNumber = selectedNumber.replaceAll("-", "").replaceAll(" ", "");
                sendContactResult(selectedNumber, finalContactName);
            }
        }
    }

    private void sendContactResult(String selectedNumber, String finalContactName) {
        Contact contact = new Contact(finalContactName, selectedNumber);
        LogUtils.d(String.format("选择的联系人信息为 %s ", contact.toString()));
        // Replies under chooseCallbackId rather than callbackId, so the answer matches the picker
        // request.
        engine.addMsg(new JsMessage(chooseCallbackId, JsMessage.Status.SUCCESS, GsonUtil.toJson(contact)));
    }
}

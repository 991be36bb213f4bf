/*
 * Serves the contacts service. Action "100" opens the system contact picker and answers later from
 * onActivityResult. Action "101" finds phone entries whose number contains a given digit string
 * and answers at once with a JSON array of name and number pairs. Replies are queued on the engine
 * as JsMessages tagged with a callback id. Two fields keep the ids between calls, so a picker
 * result goes to the latest choose request even if a query ran in between.
 */
package com.quaratia.WorldWideCard.module.webview.hybrid;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quaratia.WorldWideCard.R;
import com.rennetro.android.hybrid.adapter.DialogChooseContactAdapter;

import com.rennetro.android.hybrid.log.LogUtils;
import com.rennetro.android.hybrid.model.Contact;
import com.rennetro.android.hybrid.model.JsMessage;
import com.rennetro.android.hybrid.util.GsonUtil;
import com.rennetro.android.hybrid.widget.PopupDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GJKContactPlugin extends GJKSHPlugin {

    /**
     * Passed to startActivityForResult and checked in onActivityResult, so only the picker's
     * result is handled here.
     */
    public static final int CHOOSE_CONTACT_REQUEST_CODE = 65309;

    // 100选择联系人
    // 101查询联系人
    private static final String ACTION_CHOOSE_CONTACT = "100";
    private static final String ACTION_QUERY_CONTACT = "101";

    /**
     * Overwritten by every exec call, and queryContactByNum sends its reply to it.
     */
    private String callbackId;
    /**
     * Set only by choose requests, because the picker's reply arrives after later exec calls may
     * have replaced callbackId.
     */
    private String chooseCallbackId;

    public GJKContactPlugin(GJKSHEngine gjkshEngine) {
        super(gjkshEngine);
    }

    @Override
    protected void init() {
        // do nothing
    }

    @Override
    public void exec(String action, String callbackId, String rawArgs) throws JSONException {
        this.callbackId = callbackId;
        switch (action) {
            case ACTION_CHOOSE_CONTACT:
                chooseCallbackId = callbackId;
                chooseContact();
                break;
            case ACTION_QUERY_CONTACT:
                // A missing "content" key throws JSONException out of exec before any query runs
                // or any reply is sent.
                String phoneNum = new JSONObject(rawArgs).getString("content");
                queryContactByNum(phoneNum);
                break;
        }
    }

    private void queryContactByNum(String num) {
        Cursor phones = null;
        try {
            String[] projection = new String[]{
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER
            };
            // 过滤多余空格
            String selection = "REPLACE (" + ContactsContract.CommonDataKinds.Phone.NUMBER + ", \" \"" + " , \"\" )  like ?"
                    + " AND " + ContactsContract.Data.MIMETYPE + " = ?";
            // The selection strips spaces from the stored number before the LIKE, and num is
            // wrapped in % signs. So "1234" matches a stored "012 345" (compared as "012345"),
            // while dashes are still compared as stored. The MIME type limits rows to phone
            // entries, and both values are bound arguments.
            String[] selectionArgs = new String[]{"%" + num + "%", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE};
            // Run query
            phones = engine.getActivity().getContentResolver().query(ContactsContract.Data.CONTENT_URI, projection, selection, selectionArgs,
                    null);

            List<Contact> contacts = new ArrayList<>();
            // A null or closed cursor sends an error reply. A cursor with no rows sends a success
            // reply with an empty JSON array.
            if (phones == null || phones.isClosed()) {
                engine.addMsg(JsMessage.ErrorMessage(callbackId));
            } else {
                while (phones.moveToNext()) {
                    String contactName = phones.getString(phones.getColumnIndex(ContactsContract
                            .CommonDataKinds.Phone.DISPLAY_NAME));

                    String phoneNum = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                    if (!TextUtils.isEmpty(contactName)) {
                        // Double quotes in the name become backslash-quote, so Ann "A" becomes Ann
                        // \"A\".
                        contactName = contactName.replaceAll("\"", "\\\\\"");
                    }

                    if (!TextUtils.isEmpty(phoneNum)) {
                        // The number loses dashes and spaces before quotes are escaped, so "555-01
                        // 00" becomes "5550100".
                        phoneNum = phoneNum.replaceAll("-", "").replaceAll(" ", "").replaceAll("\"", "\\\\\"");
                    }
                    Contact contact = new Contact(contactName, phoneNum);
                    contacts.add(contact);
                }
                String json = GsonUtil.toJson(contacts);
                engine.addMsg(JsMessage.SuccessMessage(callbackId, json));
            }
        } catch (Exception ex) {
            LogUtils.e(ex.getMessage());
            engine.addMsg(JsMessage.ErrorMessage(callbackId));
        } finally {
            if (phones != null) {
                phones.close();
            }
        }
    }

    private void chooseContact() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        engine.startActivityForResult(this, intent, CHOOSE_CONTACT_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // resultCode is not checked. A null intent sends no reply, so the page's choose callback
        // is never answered.
        if (requestCode == CHOOSE_CONTACT_REQUEST_CODE) {
            if (intent != null) {
                LogUtils.d(intent.getData().toString());
                handleChooseContact(intent.getData());
            }
        }
    }

    private void handleChooseContact(Uri data) {
        Cursor cursor = null;
        String contactName = "";
        String contactNumber = "";
        List<String> allNumbers = new ArrayList<>();
        try {
            cursor = engine.getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    "contact_id=?", new String[]{data.getLastPathSegment()}, null);
            while (cursor != null && cursor.moveToNext()) {
                // "display_name" and "data1" are the raw names of the phone name and number
                // columns. Each row overwrites both locals, so after the loop they hold the last
                // row's values, while allNumbers keeps every number.
                contactName = cursor.getString(cursor.getColumnIndex("display_name"));
                contactNumber = cursor.getString(cursor.getColumnIndex("data1"));
                allNumbers.add(contactNumber);
            }
        } catch (Exception ex) {
            LogUtils.e(ex.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        final String finalContactName = contactName;
        // With two or more numbers, the user picks one in a dialog and the reply is sent from the
        // click handler. With one number, it is sent at once. With no rows, both locals are still
        // "", so an empty name and number are sent.
        if (allNumbers.size() > 1) {
            // 多个号码时弹框选择
            View contentView = LayoutInflater.from(engine.getActivity()).inflate(R.layout.dialog_choose_contact, null);
            final PopupDialog dialog = new PopupDialog(engine.getActivity(), R.style.PopupDialog);
            dialog.setContentView(contentView);
            ListView listView = (ListView) contentView.findViewById(R.id.lv_contact);
            final DialogChooseContactAdapter adapter = new DialogChooseContactAdapter(engine.getActivity(), allNumbers);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The chosen number loses dashes and spaces, so "555-01 00" becomes "5550100".
                    // The dialog closes after the reply is queued.
                    sendContactResult(adapter.getItem(position).replaceAll("-", "").replaceAll(" ", ""), finalContactName);
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (contactNumber != null) {
            sendContactResult(contactNumber.replaceAll("-", "").replaceAll(" ", ""), finalContactName);
        }
    }

    private void sendContactResult(String selectedNumber, String finalContactName) {
        Contact contact = new Contact(finalContactName, selectedNumber);
        LogUtils.d(String.format("选择的联系人信息为 %s ",contact.toString()));
        // The reply goes to chooseCallbackId, not callbackId, so it matches the original choose
        // request.
        engine.addMsg(new JsMessage(chooseCallbackId, JsMessage.Status.SUCCESS, GsonUtil.toJson(contact)));
    }
}

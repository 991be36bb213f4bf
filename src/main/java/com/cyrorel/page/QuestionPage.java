/*
 * A chat-style support page where the user files a problem and then sends follow-ups to it. On
 * resume it loads all problems once through httpApp1, then fetches each problem's record log one
 * at a time. Only after that does it build the list and start a timer that refreshes the current
 * problem and its log through httpApp2. The send button either saves a new problem, first fetching
 * the area id if it is missing, or adds a follow-up to the open one through httpApp. All data
 * lives in WorkDataManager, and initDatas rebuilds the rows from it and sets the state that
 * decides what the button does.
 */
package com.cyrorel.page;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.cyrorel.data.WorkDataManager;
import com.cyrorel.net.http.HttpApp;
import com.cyrorel.net.http.HttpResult;
import com.cyrorel.net.http.HttpSession;
import com.cyrorel.net.http.OnHttpResultListener;
import com.cyrorel.utils.Res;
import com.cyrorel.utils.T;
import com.albedex.data.DataCache;
import com.albedex.session.response.BaseResponse;
import com.albedex.session.snail.QueryAreaSession;
import com.albedex.session.snail.WorkContinueAskSession;
import com.albedex.session.snail.WorkQuerySession;
import com.albedex.session.snail.WorkQuerySession.JsonData;
import com.albedex.session.snail.WorkQuerySession.JsonData.Problem;
import com.albedex.session.snail.WorkRecordLogSession;
import com.albedex.session.snail.WorkRecordLogSession.JsonData.RecordLog;
import com.albedex.session.snail.WorkSaveSession;
import com.albedex.ui.AbstractDialogPage;
import com.albedex.utils.CommonUtil;
import com.albedex.utils.MyAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class QuestionPage extends AbstractDialogPage implements View.OnClickListener, OnHttpResultListener {

	private View buttonBack;
	private View buttonClose;

	private ListView listView;
	private EditText inputProblem;
	private View button;

	/**
	 * Flat chat rows, each map holding message text and an is-mine flag. initDatas clears and
	 * refills this same list, so the adapter never needs a new reference.
	 */
	private List<Map<String, Object>> data;
	private SimpleAdapter adapter;

	private RefreshTask task;

	/**
	 * Id of the current unfinished problem. It is set by initDatas and after a save, and it is
	 * used for follow-ups and the timed log refresh.
	 */
	private String id;
	/**
	 * True when there is no current problem or it is finished, so the button files a new problem.
	 */
	private boolean isNew;
	private boolean isFinish;
	private String textStart;
	private String textWait;
	private String textEnd;
	/**
	 * Last text sent, kept so the asynchronous results can reuse it.
	 */
	private String content;

	@Override
	public int createLayoutId() {
		return Res.getLayoutId("question_activity");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		buttonBack = findViewById(Res.getViewId("title_button_back"));
		buttonBack.setOnClickListener(this);
		buttonClose = findViewById(Res.getViewId("title_button_close"));
		buttonClose.setOnClickListener(this);
		buttonClose.setVisibility(View.GONE);

		listView = (ListView) findViewById(Res.getViewId("question_list_recode"));
		inputProblem = (EditText) findViewById(Res.getViewId("question_input"));
		button = findViewById(Res.getViewId("question_button"));
		button.setOnClickListener(this);

		// Each of the three HttpApp instances serves one flow: user sends, the initial load chain,
		// and the dialog-free background refresh. Each listener tells its results apart by
		// comparing the returned session with the stored session fields.
		httpApp = new HttpApp(getContext());
		httpApp.setOnHttpResultListener(this);
		httpApp1 = new HttpApp(getContext());
		httpApp1.setOnHttpResultListener(httpResultListener1);
		httpApp2 = new HttpApp(getContext());
		httpApp2.setDialogUseful(false);
		httpApp2.setOnHttpResultListener(httpResultListener2);

		textStart = Res.getString("question_text_start");
		textWait = Res.getString("question_text_wait");
		textEnd = Res.getString("question_text_end");

		task = new RefreshTask();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Problems are fetched only while WorkDataManager has none loaded. Later resumes reuse the
		// cache and go straight to the list and the timer.
		if (WorkDataManager.getInstance().problemIsNull()) {
			workQuerySession = new WorkQuerySession(0, Integer.MAX_VALUE);
			// Turning auto-dismiss off keeps the loading dialog up across the chained log
			// requests; RefreshTask.start dismisses it at the end.
			httpApp1.setDialogAutoDismiss(false);
			httpApp1.request(workQuerySession);
		} else {
			initListView();
			task.start();
			listView.setSelection(listView.getCount() - 1);
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// The timer stops while the page is hidden, and onResume starts it again.
		task.stop();
	}

	public class RefreshTask {

		/**
		 * 3 * 60 * 1000 = 180000 ms. It is both the delay before the first refresh and the
		 * interval between refreshes.
		 */
		private static final int time = 3 * 60 * 1000;

		/**
		 * Timer callbacks run off the UI thread, so each tick posts to the main looper before it
		 * touches sessions or views.
		 */
		private Handler handler = new Handler(Looper.getMainLooper());
		private Timer timer;

		public void start() {
			// Cancelling the old timer stops repeated start calls from stacking timers.
			if (timer != null) {
				timer.cancel();
			}

			timer = new Timer();
			TimerTask task = new TimerTask() {

				@Override
				public void run() {
					handler.post(new Runnable() {

						@Override
						public void run() {
							workQuerySession2 = new WorkQuerySession(0, 1);
							httpApp2.request(workQuerySession2);
						}
					});
				}
			};
			timer.schedule(task, time, time);

			// Closes the dialog that the initial load chain left open.
			httpApp1.dialogDismiss();
		}

		public void stop() {
			if (timer != null) {
				timer.cancel();
			}
		}

	}

	@Override
	public void onClick(View v) {
		if (v.equals(buttonBack)) {
			getPageManager().backward();
		} else if (v.equals(buttonClose)) {
			getActivity().finish();

		} else if (v.equals(button)) {
			content = inputProblem.getText().toString();
			if (TextUtils.isEmpty(content)) {
				MyAlertDialog.show(getContext(), Res.getString("question_input_null"));

			} else if (isNew) {
				// New problems need at least 20 characters and none of the blocked phrases;
				// follow-ups skip both checks.
				if (content.length() < 20) {
					MyAlertDialog.show(getContext(), Res.getString("question_text_dialog_detail_tip"));

				} else if (!validateContent(content)) {
					MyAlertDialog.show(getContext(), Res.getString("question_text_dialog_detail_tip"));

				} else {
					// Without an area id the save waits: the queryAreaSession result stores the id
					// and then sends the save.
					if (DataCache.getInstance().importParams.areaId == null) {
						queryAreaSession = new QueryAreaSession();
						httpApp.setDialogAutoDismiss(false);
						httpApp.request(queryAreaSession);
					} else {
						workSaveSession = new WorkSaveSession(content);
						httpApp.request(workSaveSession);
					}
				}
			} else {
				if (!isFinish) {
					// The follow-up goes to the current problem's id, which initDatas set when the
					// problem was open.
					workContinueAskSession = new WorkContinueAskSession(id, CommonUtil.replaceBlank(content));
					httpApp.request(workContinueAskSession);
				}
			}
		}
	}

	/**
	 * Any blocked phrase found as a substring rejects the text, so a 30-character message that
	 * merely contains one is still refused.
	 */
	private boolean validateContent(String content) {
		Set<String> blackLetterText = new HashSet<String>();
		blackLetterText.add("在吗");
		blackLetterText.add("在吗在吗");
		blackLetterText.add("在不在");
		blackLetterText.add("有人吗");
		blackLetterText.add("有人在吗");
		blackLetterText.add("你好你好");
		blackLetterText.add("你好吗");
		blackLetterText.add("好啊");
		blackLetterText.add("好吗");
		blackLetterText.add("在了吗");
		blackLetterText.add("还有人吗");
		blackLetterText.add("有没有人");

		for (String text : blackLetterText) {
			if (content.indexOf(text) != -1) {
				return false;
			}
		}
		return true;
	}

	private HttpApp httpApp;
	private HttpApp httpApp1;
	private HttpApp httpApp2;

	private QueryAreaSession queryAreaSession;
	private WorkSaveSession workSaveSession;
	private WorkQuerySession workQuerySession;
	private WorkQuerySession workQuerySession2;
	private List<WorkRecordLogSession> workRecordLogSessionList;
	private WorkRecordLogSession workRecordLogSession2;
	private WorkContinueAskSession workContinueAskSession;

	@Override
	public void onHttpResult(HttpResult httpResult) {
		HttpSession httpSession = httpResult.getHttpSession();

		// Results are matched by session identity, so a response only counts if it belongs to the
		// session object that was last sent.
		if (httpSession.equals(queryAreaSession)) {
			if (httpResult.isSuccess()) {
				QueryAreaSession.Response response = new QueryAreaSession.Response(
						(String) httpSession.getResponseData());
				if (response.getCode() == 1) {
					// Caching the area id lets later saves skip this lookup.
					DataCache.getInstance().importParams.areaId = response.getAreaId();
					workSaveSession = new WorkSaveSession(content);
					httpApp.request(workSaveSession);
				} else {
					httpApp.dialogDismiss();
					T.shortShow(getContext(), response.getMessage());
				}
			}
		} else if (httpSession.equals(workSaveSession)) {
			if (httpResult.isSuccess()) {
				WorkSaveSession.JsonData jsonData = new WorkSaveSession.JsonData((String) httpSession.getResponseData());
				if (jsonData.getCode() == 1) {
					id = jsonData.getId();
					Problem problem = new Problem();
					problem.setId(id);
					problem.setState("1");
					problem.setTitle(workSaveSession.getTitle());
					problem.setContent(workSaveSession.getContent());
					problem.setCreateDate(workSaveSession.getCreateDate());
					// The saved problem is built locally from the request's own fields and put at
					// index 0, so it becomes current without reloading the list.
					WorkDataManager.getInstance().createProblem(problem);
					inputProblem.setText("");
					initDatas();
					// The adapter must be notified because initDatas changed the shared list in
					// place.
					adapter.notifyDataSetChanged();
					listView.setSelection(listView.getCount() - 1);
				} else {
					httpApp.dialogDismiss();
					T.shortShow(getContext(), Res.getString("question_text_error"));
				}
			}
		} else if (httpSession.equals(workContinueAskSession)) {
			if (httpResult.isSuccess()) {
				BaseResponse jsonData = new BaseResponse((String) httpSession.getResponseData());
				if (jsonData.getCode() == 1) {
					RecordLog log = new RecordLog();
					// The log entry is built from the raw text that was typed. The next timed
					// refresh replaces the whole log with the server's copy through setLog.
					log.setContent(content);
					log.setType(workContinueAskSession.getType());
					log.setOperateDate(workContinueAskSession.getOperateDate());
					WorkDataManager.getInstance().addLog(id, log);
					inputProblem.setText("");
					initDatas();
					adapter.notifyDataSetChanged();
					listView.setSelection(listView.getCount() - 1);
				} else {
					httpApp.dialogDismiss();
					// Code 91005 shows the generic error text, and any other failure code shows
					// the server's message.
					if (jsonData.getCode() == 91005) {
						T.shortShow(getContext(), Res.getString("question_text_error"));
					} else {
						T.shortShow(getContext(), jsonData.getFuckedMessage());
					}
				}
			}
		}
	}

	private OnHttpResultListener httpResultListener1 = new OnHttpResultListener() {

		@Override
		public void onHttpResult(HttpResult httpResult) {
			HttpSession httpSession = httpResult.getHttpSession();

			if (httpSession.equals(workQuerySession)) {
				if (httpResult.isSuccess()) {
					JsonData jsonData = new JsonData((String) httpSession.getResponseData());
					if (jsonData.getCode() == 1) {
						WorkDataManager.getInstance().setProblems(jsonData);

						// problemIsEmpty is safe here because setProblems has just left a non-null
						// list.
						if (!WorkDataManager.getInstance().problemIsEmpty()) {
							List<Problem> problemList = WorkDataManager.getInstance().getProblems();
							workRecordLogSessionList = new ArrayList<WorkRecordLogSession>();
							// Walking backward queues the last problem first and the current one
							// (index 0) last, which matches the display order in initDatas.
							for (int i = problemList.size() - 1; i >= 0; i--) {
								Problem item = problemList.get(i);
								workRecordLogSessionList.add(new WorkRecordLogSession(item.getId()));
							}

							httpApp1.setDialogAutoDismiss(false);
							// Only the first log request is sent here, and each log result sends
							// the next one.
							httpApp1.request(workRecordLogSessionList.get(0));
						} else {
							httpApp1.dialogDismiss();
							initListView();
							task.start();
						}
					} else {
						httpApp1.dialogDismiss();
					}
				} else {
					// If the user cancels the initial load, the page is left.
					if (httpResult.getHttpError() == HttpResult.HttpError.CANCEL) {
						getPageManager().backward();
					} else {
						httpApp1.dialogDismiss();
					}
				}
			} else {
				// On this listener, any session other than the problem query is a log request, so
				// its position shows which request comes next.
				if (workRecordLogSessionList != null) {
					for (int i = 0; i < workRecordLogSessionList.size(); i++) {
						WorkRecordLogSession item = workRecordLogSessionList.get(i);
						if (httpSession.equals(item)) {
							if (httpResult.isSuccess()) {
								WorkRecordLogSession.JsonData jsonData = new WorkRecordLogSession.JsonData(
										(String) httpSession.getResponseData());
								if (jsonData.getCode() == 1) {
									// Missing or empty logs are not stored, so hasLog stays false
									// for that work id.
									if (jsonData.getRecordLogs() != null && jsonData.getRecordLogs().size() > 0) {
										WorkDataManager.getInstance().setLog(item.getWorkformId(),
												jsonData.getRecordLogs());
									}
								}
							}

							// With 3 sessions: at i=0 auto-dismiss is turned off and session 1 is
							// sent, at i=1 the flag is untouched and session 2 is sent, and at i=2
							// the list is built and the timer started. A failed log request still
							// moves the chain forward.
							if (i < workRecordLogSessionList.size() - 2) {
								httpApp1.setDialogAutoDismiss(false);
							}

							if (i < workRecordLogSessionList.size() - 1) {
								httpApp1.request(workRecordLogSessionList.get(i + 1));
							} else {
								initListView();
								listView.setSelection(listView.getCount() - 1);
								task.start();
							}
						}
					}
				}
			}
		}
	};

	/**
	 * Each timer tick runs two steps: refresh the current problem from a one-problem query, then
	 * reload that problem's log.
	 */
	private OnHttpResultListener httpResultListener2 = new OnHttpResultListener() {

		@Override
		public void onHttpResult(HttpResult httpResult) {
			HttpSession httpSession = httpResult.getHttpSession();

			if (httpSession.equals(workQuerySession2)) {
				if (httpResult.isSuccess()) {
					JsonData jsonData = new JsonData((String) httpSession.getResponseData());
					if (jsonData.getCode() == 1) {
						WorkDataManager.getInstance().refreshProblem(jsonData);

						initDatas();
						adapter.notifyDataSetChanged();
					}
				}

				// The log request is sent whatever the query returned, so a failed refresh still
				// reloads the log for the current id.
				workRecordLogSession2 = new WorkRecordLogSession(id);
				httpApp2.request(workRecordLogSession2);
			} else if (httpSession.equals(workRecordLogSession2)) {
				if (httpResult.isSuccess()) {
					WorkRecordLogSession.JsonData jsonData = new WorkRecordLogSession.JsonData(
							(String) httpSession.getResponseData());
					if (jsonData.getCode() == 1) {
						WorkDataManager.getInstance().setLog(id, jsonData.getRecordLogs());

						initDatas();
						adapter.notifyDataSetChanged();

						// Every dialog is closed here, including any left open by a send or the
						// initial load.
						httpApp.dialogDismiss();
						httpApp1.dialogDismiss();
						httpApp2.dialogDismiss();
					}
				}
			}
		}
	};

	/**
	 * Builds a new adapter on each call, bound to the same data list.
	 */
	private void initListView() {
		if (data == null) {
			data = new ArrayList<Map<String, Object>>();
		}

		initDatas();

		int resource = Res.getLayoutId("question_item");
		String[] from = new String[] { MessageAdapter.MESSAGE };
		int[] to = new int[] { Res.getViewId("question_text") };
		adapter = new MessageAdapter(getContext(), data, resource, from, to);

		listView.setAdapter(adapter);
	}

	private void initDatas() {
		// Rows for each problem, oldest first: the start text, the user's content, the wait text,
		// its logs, then the end text if it is finished.
		data.clear();

		if (!WorkDataManager.getInstance().problemIsEmpty()) {
			List<Problem> problemList = WorkDataManager.getInstance().getProblems();

			for (int i = problemList.size() - 1; i >= 0; i--) {
				Problem item = problemList.get(i);

				data.add(newMap(textStart, false));

				data.add(newMap(item.getContent(), true));

				data.add(newMap(textWait, false));

				if (WorkDataManager.getInstance().hasLog(item.getId())) {
					for (RecordLog log : WorkDataManager.getInstance().getLog(item.getId())) {
						data.add(newMap(log.getContent(), log.getTypeIsMine()));
					}
				}

				if (item.getStateIsFinish()) {
					data.add(newMap(textEnd, false));
				}
			}
		}

		Problem problem = WorkDataManager.getInstance().getCurrentProblem();
		// A trailing start prompt appears whenever the user may open a new problem.
		if (problem == null || problem.getStateIsFinish()) {
			data.add(newMap(textStart, false));
		}

		// For example, one finished problem with two logs gives start, content, wait, log, log,
		// end, then a final start: 7 rows, with isNew and isFinish both true.
		if (problem == null) {
			this.isNew = true;
			this.isFinish = false;
		} else {
			if (problem.getStateIsFinish()) {
				this.isNew = true;
				this.isFinish = true;
			} else {
				this.isNew = false;
				this.isFinish = false;
				this.id = problem.getId();
			}
		}
	}

	private Map<String, Object> newMap(String message, boolean isMine) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put(MessageAdapter.MESSAGE, message);
		map.put(MessageAdapter.IS_MINE, isMine);
		return map;
	}

	private class MessageAdapter extends SimpleAdapter {

		private static final String MESSAGE = "message";
		private static final String IS_MINE = "is_mine";

		public MessageAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from,
				int[] to) {
			super(context, data, resource, from, to);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = super.getView(position, convertView, parent);

			View leftImage = view.findViewById(Res.getViewId("question_image_left"));
			View leftImage2 = view.findViewById(Res.getViewId("question_image_left2"));
			View rightImage = view.findViewById(Res.getViewId("question_image_right"));
			View rightImage2 = view.findViewById(Res.getViewId("question_image_right2"));
			TextView textView = (TextView) view.findViewById(Res.getViewId("question_text"));
			// Reading from data by position works because the adapter was built on this same list.
			boolean isMine = (Boolean) data.get(position).get(IS_MINE);
			if (isMine) {
				leftImage.setVisibility(View.INVISIBLE);
				leftImage2.setVisibility(View.INVISIBLE);
				rightImage.setVisibility(View.VISIBLE);
				rightImage2.setVisibility(View.VISIBLE);
				textView.setBackgroundResource(Res.getDrawableId("bg_question_mine"));
				textView.setTextColor(Color.WHITE);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
				// Margins of 100 px push the user's own messages to the right and other messages
				// to the left.
				layoutParams.leftMargin = 100;
				layoutParams.rightMargin = 0;
				textView.setLayoutParams(layoutParams);
			} else {
				leftImage.setVisibility(View.VISIBLE);
				leftImage2.setVisibility(View.VISIBLE);
				rightImage.setVisibility(View.INVISIBLE);
				rightImage2.setVisibility(View.INVISIBLE);
				textView.setBackgroundResource(Res.getDrawableId("bg_question_mine_not"));
				textView.setTextColor(Color.BLACK);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
				layoutParams.leftMargin = 0;
				layoutParams.rightMargin = 100;
				textView.setLayoutParams(layoutParams);
			}

			return view;
		}
	}

}

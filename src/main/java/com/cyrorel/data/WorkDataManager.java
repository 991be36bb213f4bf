/*
 * Holds, for the whole process, a user's support problems and each problem's record logs. init
 * keeps this data only while the account (compared ignoring case) and the game id from DataCache
 * stay the same, and clears it when either changes. Index 0 of the problem list is treated as the
 * current problem, and logs are keyed by work id. QuestionPage reads and fills both through these
 * methods.
 */
package com.cyrorel.data;

import com.albedex.data.DataCache;
import com.albedex.session.snail.WorkQuerySession.JsonData;
import com.albedex.session.snail.WorkQuerySession.JsonData.Problem;
import com.albedex.session.snail.WorkRecordLogSession;
import com.albedex.session.snail.WorkRecordLogSession.JsonData.RecordLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkDataManager {

	/**
	 * Created on the first getInstance call and shared afterwards.
	 */
	private static WorkDataManager instance;

	private String account;
	private String gameId;
	private List<Problem> problemList;
	/**
	 * Null until init first runs, so every log method needs init to be called first.
	 */
	private Map<String, List<RecordLog>> logList;

	private WorkDataManager() {
	}

	public static final WorkDataManager getInstance() {
		if (instance == null) {
			instance = new WorkDataManager();
		}
		return instance;
	}

	public void init(String account) {
		if (this.account == null
				|| this.gameId == null
				|| !this.account.equalsIgnoreCase(account)
				|| !this.gameId.equals(DataCache.getInstance().importParams.gameId)) {
			// Null rather than empty marks problems as not yet loaded, which QuestionPage tests
			// with problemIsNull.
			problemList = null;
			logList = new HashMap<String, List<RecordLog>>();
		}

		this.account = account;
		this.gameId = DataCache.getInstance().importParams.gameId;
	}

	public boolean problemIsNull() {
		return problemList == null;
	}

	public boolean problemIsEmpty() {
		// Needs a loaded list: on a null list this throws, so callers test problemIsNull first.
		return problemList.isEmpty();
	}

	public List<Problem> getProblems() {
		return problemList;
	}

	public Problem getCurrentProblem() {
		if (problemIsNull() || problemIsEmpty()) {
			return null;
		} else {
			return problemList.get(0);
		}
	}

	/**
	 * An unloaded list becomes empty even when total is 0, so afterwards problemIsNull is false. A
	 * positive total replaces the list with the response's problems.
	 */
	public void setProblems(JsonData jsonData) {
		if (problemIsNull()) {
			problemList = new ArrayList<Problem>();
		}

		if (jsonData.getTotal() > 0) {
			problemList = jsonData.getProblems();
		}
	}

	public void createProblem(Problem problem) {
		// Inserting at index 0 makes the new problem the current one. It needs a loaded list.
		problemList.add(0, problem);
	}

	/**
	 * Swaps the current problem for the first problem in the response. Both lists must be
	 * non-empty.
	 */
	public void refreshProblem(JsonData jsonData) {
		problemList.remove(0);
		problemList.add(0, jsonData.getProblems().get(0));
	}

	public boolean hasLog(String workId) {
		return logList.containsKey(workId);
	}

	public List<RecordLog> getLog(String workId) {
		return logList.get(workId);
	}

	public void setLog(String workId, List<RecordLog> log) {
		logList.put(workId, log);
	}

	public void addLog(String workId, RecordLog log) {
		// The first log for a work id creates its list, so later calls append to it.
		if (!hasLog(workId)) {
			List<RecordLog> list = new ArrayList<WorkRecordLogSession.JsonData.RecordLog>();
			logList.put(workId, list);
		}

		logList.get(workId).add(log);
	}

}

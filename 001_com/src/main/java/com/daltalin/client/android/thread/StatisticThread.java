/*
 * Saves one visit record to the statistic table on its own thread, so the database write stays off
 * the caller's thread. The constructor builds the table helper, and run inserts the bean unless it
 * is null.
 */
package com.daltalin.client.android.thread;

import android.content.Context;

import com.daltalin.client.android.database.StatisticActivityBean;
import com.daltalin.client.android.dbservice.StatisticTableService;

/**
 * Description: 保存访问量统计数据到本地
 */
public class StatisticThread extends Thread{
	private StatisticTableService service;
	private StatisticActivityBean bean;
	
	public StatisticThread(Context context, StatisticActivityBean bean) {
		this.bean = bean;
		this.service = new StatisticTableService(context);
	}

	public void run() {
		if(bean != null) {
				// insert catches nothing, so a database failure ends this thread with an
				// exception.
				service.insert(bean);
		}
	}
}

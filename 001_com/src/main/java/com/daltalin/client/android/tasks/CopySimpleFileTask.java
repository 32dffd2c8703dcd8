/*
 * Copies one asset file to filePath/fileName on a background thread and skips the copy when that
 * file already exists. An empty assetDir reads the file from the assets root. Any exception is
 * only printed, and the task always returns null.
 */
package com.daltalin.client.android.tasks;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 复制Assets中的资源文件（目标已存在时跳过）
 */
public class CopySimpleFileTask extends AsyncTask<Void, Void, Void> {
	
	private Context context;
	private File filePath;//保存路径
	private String assetDir;//Asset路径
	private String fileName;//文件名
	
	public CopySimpleFileTask(String assetDir,Context context,File filePath,String fileName){
		this.context = context;
		this.fileName = fileName;
		this.filePath = filePath;
		this.assetDir = assetDir;
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		try {
			File outFile = new File(filePath, fileName);
			// Only existence is checked, not size or content, so any existing file at the target
			// is left as it is.
			if (!outFile.exists()) {
				InputStream in = null;
				// For example, assetDir "data" and fileName "a.db" open "data/a.db"; an empty
				// assetDir opens "a.db" directly.
				if (assetDir.length() != 0){
					in = context.getAssets()
							.open(assetDir + File.separator + fileName);
				}else{
					in = context.getAssets().open(fileName);
				}
				OutputStream out = new FileOutputStream(outFile);
				// Transfer bytes from in to out
				byte[] buf = new byte[1024];
				int len;
				// The loop copies in 1024-byte chunks and stops when read returns -1 at end of
				// stream.
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
				in.close();
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}

/*
 * Extracts zip archives into a directory on a background thread, reports progress to an Android
 * Handler, and copies directory trees recursively. Both unzip methods open the archive, check that
 * it is valid, create the target folder, reject any entry whose canonical path leaves that folder,
 * and set a password if the archive is encrypted. They then start zip4j's threaded extraction
 * while a second thread polls the shared ProgressMonitor every few milliseconds. That poller turns
 * the monitor's state into Handler messages and, when asked, removes the source zip in its finally
 * block. copyfile does not use the zip code and reports success as a boolean.
 */
package com.pelmedor.cordova.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jh.exception.JHException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.progress.ProgressMonitor;

public class ZipUtil {
	/**
	 * Fixed password that unZipFileWithProgress applies only when the archive reports itself
	 * encrypted; Unzip takes its password from the caller instead.
	 */
	private static final String password = "ZIP_PASSWORD_PLACEHOLDER";

	/**
	 * Throws before anything is written if an entry name would resolve outside destPath. Both
	 * sides are canonicalised, so ".." segments and symbolic links are resolved first; for base
	 * /data/out, entry "../x" becomes /data/x, which fails the prefix test.
	 */
	private static void checkEntryPaths(ZipFile zFile, String destPath) throws ZipException {
		try {
			String base = new File(destPath).getCanonicalPath();
			// The trailing separator keeps a sibling such as /data/outside from passing as a path
			// inside /data/out.
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			List<?> headers = zFile.getFileHeaders();
			if (headers == null) {
				return;
			}
			for (Object header : headers) {
				String name = ((FileHeader) header).getFileName();
				String target = new File(base, name).getCanonicalPath();
				// An entry that resolves to the base folder itself is allowed; anything else must
				// sit under the prefix.
				if (!target.equals(base) && !target.startsWith(prefix)) {
					throw new ZipException("Invalid zip entry path: " + name);
				}
			}
		} catch (IOException e) {
			// Canonicalising can fail with IOException, which is rethrown as ZipException so
			// callers handle a single exception type.
			throw new ZipException(e.getMessage());
		}
	}

	/**
	 * A failed extraction leaves the monitor with RESULT_ERROR: then this sends ERROR with the
	 * monitor's exception message and returns true.
	 */
	private static boolean reportedFailure(ProgressMonitor progressMonitor, Handler handler) {
		if (progressMonitor.getResult() != ProgressMonitor.RESULT_ERROR) {
			return false;
		}
		Message error = handler.obtainMessage(CompressStatus.ERROR);
		error.getData().putString(CompressStatus.ERROR_COM, progressMonitor.getException().getMessage());
		handler.sendMessage(error);
		return true;
	}

	/**
	 * Extracts with GBK file names and the fixed password, then returns at once; progress arrives
	 * later on handler, which may be null.
	 */
	public static void unZipFileWithProgress(final File zipFile, String filePath, final Handler handler,
            final boolean isDeleteZip) throws ZipException {
		ZipFile zFile = new ZipFile(zipFile);
		zFile.setFileNameCharset("GBK");
		if (!zFile.isValidZipFile()) {
			throw new ZipException("压缩文件不合法,可能被损坏.");
		}
		File destDir = new File(filePath);
		if (!destDir.exists()) {
			destDir.mkdir();
		}
		checkEntryPaths(zFile, filePath);
		if (zFile.isEncrypted()) {
			zFile.setPassword(password);
		}
		final ProgressMonitor progressMonitor = zFile.getProgressMonitor();
		// 设置线程方式
		zFile.setRunInThread(true);
		// With run-in-thread set, extractAll returns right away, so the monitor is already live
		// when the poller below starts.
		zFile.extractAll(filePath);
		// 开启线程，设置监视进程
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if (handler == null) {
						// Nothing to report, but the zip may only go once extraction has ended.
						while (progressMonitor.getState() == ProgressMonitor.STATE_BUSY) {
							Thread.sleep(2);
						}
						return;
					}
					// Message codes: START, HANDLING with the int PERCENT, COMPLETED, and ERROR
					// with the string ERROR_COM.
					handler.sendEmptyMessage(CompressStatus.START);
					int percent = 0;
					// Each pass sends one HANDLING message, so a client can receive the same
					// percent many times; the loop ends only on an error result or when percent
					// reaches 100.
					while (true) {
						Thread.sleep(2);
						percent = progressMonitor.getPercentDone();
						Bundle b = new Bundle();
						b.putInt(CompressStatus.PERCENT, percent);
						Message msg = new Message();
						msg.what = CompressStatus.HANDLING;
						msg.setData(b);
						handler.sendMessage(msg);
						if (reportedFailure(progressMonitor, handler)) {
							break;
						}
						// Only the percent is checked here, not the monitor state as in Unzip.
						if(percent >= 100) {
							handler.sendEmptyMessage(CompressStatus.COMPLETED);
							break;
						}
					}
				} catch (InterruptedException e) {
					// Reached if the polling thread is interrupted while sleeping; the interrupt's
					// message is sent as ERROR.
					Bundle b = new Bundle();
					b.putString(CompressStatus.ERROR_COM, e.getMessage());
					Message msg = new Message();
					msg.what = CompressStatus.ERROR;
					msg.setData(b);
					handler.sendMessage(msg);
					e.printStackTrace();
				} finally {
					// Runs on every exit path, including the return taken when handler is null,
					// which first waits for the monitor to leave the busy state.
					if(isDeleteZip){
						zipFile.delete();
					}
				}
			}
		});
		thread.start();
	}
	
	/**
	 * 复制整个文件夹内容
	 * @param oldPath String 原文件路径 如：c:/fqf
	 * @param newPath String 复制后路径 如：f:/fqf/ff
	 * @return boolean
	 * @throws JHException 
	 */
	public static boolean copyfile(String oldPath, String newPath) throws JHException {
		// Copies every regular file in oldPath into newPath and recurses into each subfolder,
		// returning false at the first file that fails. Any other exception is caught below and
		// also yields false, such as the NullPointerException raised when list() returns null
		// because oldPath is not a readable directory.
		try {
			String newPathTmp = newPath;
			if (!(newPath.endsWith("/"))) {
				newPathTmp = newPath + "/";
			}
			(new File(newPathTmp)).mkdirs(); // 如果文件夹不存在 则建立新文件夹
			(new File(newPathTmp)).mkdir(); // 如果文件夹不存在 则建立新文件夹
			File a = new File(oldPath);
			String[] file = a.list();
			File temp = null;
			for (int i = 0; i < file.length; i++) {
				if (oldPath.endsWith(File.separator)) {
					temp = new File(oldPath + file[i]);
				} else {
					temp = new File(oldPath + File.separator + file[i]);
				}

				if (temp.isFile()) {
					FileInputStream input = null;
					FileOutputStream output = null;
					try {
						input = new FileInputStream(temp);
						output = new FileOutputStream(newPath + "/" +
								temp.getName());
						// Copies in 1024-byte chunks; read returns -1 at end of file.
						byte[] b = new byte[1024];
						int len = 0;
						while ((len = input.read(b)) != -1) {
							output.write(b, 0, len);
						}
					} catch (Exception e) {
						e.printStackTrace();
						return false;
					} finally {
						// Output is flushed and closed before input, and errors while closing do
						// not change the result.
						try {
							if (output != null) {
								output.flush();
								output.close();
							}
							if (input != null) {
								input.close();
							}
						} catch (Exception e) {
							// 关闭流失败时忽略
						}
					}
				}
				if (temp.isDirectory()) {// 如果是子文件夹
					// A subfolder's false result propagates up immediately, and the rest of the
					// tree is left uncopied.
					if (!copyfile(oldPath + "/" + file[i], newPath + "/" + file[i]))
						return false;
				}
			}

		} catch (Exception e) {
			System.out.println("复制整个文件夹内容操作出错");
			e.printStackTrace();
			return false;
		}
		return true;

	}

	/**
	 * Works like unZipFileWithProgress, but with a caller-supplied password and charset (UTF-8
	 * when the charset is empty), and the poller is started before extraction.
	 */
	public static void Unzip(final File zipFile, String unZipPath,
			final String passwd, String charsetName,
			final Handler handler, final boolean isDeleteZipFile) throws ZipException {
        ZipFile zFile = new ZipFile(zipFile);
        zFile.setFileNameCharset(TextUtils.isEmpty(charsetName) ? "UTF-8" : charsetName);
        if (!zFile.isValidZipFile()) {
            throw new ZipException("Compressed files are not illegal, may be damaged.");
        }
        // 保存解压路径
        File destDir = new File(unZipPath);
        if (!destDir.exists()) {
        	// 创建保存解压文件的文件夹
            destDir.mkdir();
        }
        checkEntryPaths(zFile, unZipPath);
        if (zFile.isEncrypted()) {
        	// 设置解压密码
            zFile.setPassword(passwd.toCharArray());
        }
        final ProgressMonitor progressMonitor = zFile.getProgressMonitor();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Without a handler the poller exits at once, but its finally block still
                    // runs.
                    if (handler == null) {
                        return;
                    }
                    handler.sendEmptyMessage(CompressStatus.START);
                    int percent = 0;
                    while (true) {
                        Thread.sleep(5);
                        percent = progressMonitor.getPercentDone();
                        Bundle b = new Bundle();
                        b.putInt(CompressStatus.PERCENT, percent);
                        Message msg = new Message();
                        msg.what = CompressStatus.HANDLING;
                        msg.setData(b);
                        handler.sendMessage(msg);
                        if (reportedFailure(progressMonitor, handler)) {
                            break;
                        }
                        // Requiring the monitor back in STATE_READY as well as 100 percent makes
                        // COMPLETED arrive only after extraction has finished.
                        if(percent >= 100 && progressMonitor.getState() == ProgressMonitor.STATE_READY) {
                            //消息放在最后
                            handler.sendEmptyMessage(CompressStatus.COMPLETED);
                            break;
                        }
                    }
                } catch (InterruptedException e) {
                    Bundle b = new Bundle();
                    b.putString(CompressStatus.ERROR_COM, e.getMessage());
                    Message msg = new Message();
                    msg.what = CompressStatus.ERROR;
                    msg.setData(b);
                    handler.sendMessage(msg);
                    e.printStackTrace();
                } finally {
                	if(isDeleteZipFile){
                        // deleteOnExit defers removing the zip until the virtual machine shuts
                        // down rather than deleting it now.
                        zipFile.deleteOnExit();
                    }
                }
            }
        });
        // The poller starts before extraction, so its first reads may see the monitor still ready
        // at 0 percent; it keeps looping until percent and state both show completion.
        thread.start();
        zFile.setRunInThread(true);
        try {
            zFile.extractAll(unZipPath);
        } catch (ZipException e) {
            // Extraction never started, so stop the polling thread, which then reports ERROR.
            thread.interrupt();
            throw e;
        }
	}
	
}

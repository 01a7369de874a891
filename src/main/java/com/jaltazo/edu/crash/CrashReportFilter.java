/*
 * Accepts file names ending in ".cr", the suffix saveCrashReport gives reports, when CrashHandler
 * lists them.
 */
package com.jaltazo.edu.crash;

import java.io.File;
import java.io.FilenameFilter;

class CrashReportFilter implements FilenameFilter {
	
	@Override
	public boolean accept(File dir, String name) {
		return name.endsWith(".cr");
	}
	
}

/*
 * Reads the system partition's build.prop into a Properties object once, at creation, and answers
 * every lookup from that copy. The only way to construct it is create(), which passes on any I/O
 * error from the read.
 */
package com.dormevio.zhiyue.android.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class BuildProperties {

	private final Properties props;

	private BuildProperties() throws IOException {
		final Properties props = new Properties();
		// try-with-resources closes the stream even when load throws.
		try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(),
				"build.prop"))) {
			props.load(in);
		}
		this.props = props;
	}

	public String getProperty(final String name,
			final String defaultValue) {
		return this.props.getProperty(name, defaultValue);
	}

	public static BuildProperties create() throws IOException {
		return new BuildProperties();
	}
}

/*
 * Stores one ArrayList in a file with Java serialization and reads it back.
 */
package org.sytavik.wbpalmstar.platform.myspace;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

final class AppCache {
	final File file;
	AppCache(File file) {
		this.file = file;
	}

	ArrayList load() {
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			return (ArrayList) in.readObject();
		} catch (IOException | ClassNotFoundException e) {
			// A missing or unreadable file gives null instead of an exception, so callers treat
			// null as no cache.
			return null;
		}
	}

	void save(ArrayList list) {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
			out.writeObject(list);
		} catch (IOException e) {
			// Write errors are only printed, and the caller is not told that the save failed.
			e.printStackTrace();
		}
	}
}

/*
 * Key names for the JSON request document, grouped by section. In each nested class, NAME is the
 * section key and the other constants are field keys within that section. LoggerClass builds its
 * header, user and data sections from these keys.
 */
package com.nortalor.freecell;

public class Request {

	public class Header {

		public static final String NAME = "header";
		public static final String CALLNAME = "callName";
		public static final String CALLTYPE = "callType";
		public static final String VERSION_NAME = "versionName";
		public static final String MSD = "msd";

	}

	public class Device {

		public static final String NAME = "device";
		public static final String OS = "os";
		public static final String TYPE = "type";
		public static final String LOCALE = "locale";
		public static final String TIME_ZONE = "timeZone";
		public static final String MODEL="model";

	}

	public class User {

		public static final String NAME = "user";
		public static final String UNIQUE_ID = "uniqueId";

	}

	public class Data {

		public static final String NAME = "data";
		public static final String DATE = "date";
		public static final String EVENTID="eId";
		public static final String APP_NAME="appNm";


	}
}

package kr.co.lanritor.planskorea;

public final class BuildConfig {
	public final static boolean DEBUG = Boolean.parseBoolean(null);
}

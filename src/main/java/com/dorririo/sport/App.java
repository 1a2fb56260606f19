package com.dorririo.sport;

import android.app.Application;

import com.google.firebase.FirebaseApp;
import com.onesignal.Continue;
import com.onesignal.OneSignal;
import com.onesignal.debug.LogLevel;

import app.listeners.ContinueResultConsumer;

import crash.CrashHandler;
import crash.ExceptionHandlers;

public class App extends Application {
	@Override
	public final void onCreate() {
		super.onCreate();
		Thread.UncaughtExceptionHandler exceptionHandler = ExceptionHandlers.defaultHandler;
		// Setup handler for uncaught exceptions.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		FirebaseApp.initializeApp(this);
		// Enable verbose OneSignal logging to debug issues if needed.
		OneSignal.getDebug().setLogLevel(LogLevel.VERBOSE);
		// OneSignal Initialization
		OneSignal.initWithContext(this, "YOUR_ONESIGNAL_APP_ID");
		// requestPermission will show the native Android notification permission prompt.
		OneSignal.getNotifications().requestPermission(true, Continue.with(new ContinueResultConsumer()));
	}
}

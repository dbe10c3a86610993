/*
 * Hosts one fragment in a full-screen activity. start() puts only the fragment's class name and an
 * arguments bundle into an intent, and then either starts the activity or launches it through a
 * result launcher. On the first creation, onCreate builds a new instance of that class with the
 * fragment factory, gives it the bundle as arguments, and replaces it into fragment_host. The
 * fragment object passed to start() is never shown itself. The three named helpers all delegate to
 * start().
 */
package com.garrilix.mvvm.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.example.library_mvvm.R

/**
 * Fragment host: shows the fragment named in its intent full-screen, with the bundle as its
 * arguments.
 */
class BaseReplaceFragmentActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_replace_fragment)
        // After a re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            val fragment = supportFragmentManager.fragmentFactory
                .instantiate(classLoader, intent.getStringExtra(KEY_FRAGMENT)!!)
            // The arguments are null when no bundle was passed and the original fragment had none.
            fragment.arguments = intent.getBundleExtra(KEY_BUNDLE)
            // commit() is asynchronous, so the fragment is attached after onCreate returns.
            supportFragmentManager.beginTransaction().replace(R.id.fragment_host, fragment).commit()
        }
    }

    companion object {
        private const val KEY_FRAGMENT = "fragment_class"
        private const val KEY_BUNDLE = "fragment_bundle"

        /**
         * Opens a host showing a new instance of fragment's class, with bundle (or else the
         * fragment's own arguments) as its arguments; with a launcher, the result comes back to it.
         */
        fun start(
            fragment: Fragment,
            activity: Activity,
            bundle: Bundle? = null,
            launcher: ActivityResultLauncher<Intent>? = null
        ) {
            // Only the class name travels. Any state set on the passed fragment outside its
            // arguments bundle is lost.
            val intent = Intent(activity, BaseReplaceFragmentActivity::class.java)
                .putExtra(KEY_FRAGMENT, fragment.javaClass.name)
                .putExtra(KEY_BUNDLE, bundle ?: fragment.arguments)
            // This activity never calls setResult in the code here, so any result the launcher
            // receives must be set by the hosted fragment on its activity.
            if (launcher != null) launcher.launch(intent) else activity.startActivity(intent)
        }

        fun startWithBundle(fragment: Fragment, activity: Activity, bundle: Bundle?) =
            start(fragment, activity, bundle)

        fun startForResult(
            fragment: Fragment,
            activity: Activity,
            bundle: Bundle?,
            launcher: ActivityResultLauncher<Intent>
        ) = start(fragment, activity, bundle, launcher)

        /**
         * This does the same as startWithBundle: it opens a new host activity and changes nothing
         * in the caller.
         */
        fun replaceFragment(fragment: Fragment, activity: Activity, bundle: Bundle?) =
            start(fragment, activity, bundle)
    }
}

/*
 * Sets up the download screen. onCreate builds one LinkDownloader from the application context and
 * keeps it in viewModel so that onDestroy can clear it. It then sets Compose content that
 * registers the sign-in and file-picker launchers, collects uiState, and renders
 * DownloadScreenContent inside ScreenFrame.root.
 */
package com.rjnsdev.linklift.app

import android.os.Bundle
import unnamed.ComponentActivity
import unnamed.ComposeHost
import unnamed.DownloadScreenContent
import unnamed.LauncherSupport
import unnamed.LinkDownloader
import unnamed.ResultContracts
import unnamed.ScreenFrame
import unnamed.SettingsRepository
import unnamed.StateSupport
import unnamed.UriDispatcher

/** The launcher: builds the view model, registers the result launchers and shows the screen. */
class MainActivity : ComponentActivity() {
    lateinit var viewModel: LinkDownloader

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val vm = LinkDownloader(applicationContext)
        viewModel = vm
        // The empty callback drops the permission result, so nothing here reacts to a grant or a
        // denial.
        val settings = SettingsRepository(registerForActivityResult(ResultContracts.RequestPermission()) {})
        ComposeHost.setContent(this) { composer, changed ->
            val registry = activityResultRegistry
            val auth = LauncherSupport.rememberLauncher(registry, ResultContracts.StartActivityForResult(), UriDispatcher(vm, 0), composer)
            val picker = LauncherSupport.rememberLauncher(registry, ResultContracts.GetContent(), UriDispatcher(vm, 1), composer)
            val state = StateSupport.collectAsState(vm.uiState, composer)
            val content = DownloadScreenContent(vm, auth, this, state, {}, picker, settings)
            ScreenFrame.root(content).invoke(composer, changed)
        }
    }

    override fun onDestroy() {
        viewModel.clear()
        super.onDestroy()
    }
}

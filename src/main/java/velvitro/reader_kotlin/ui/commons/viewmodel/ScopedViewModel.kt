/*
 * Launched coroutines run on the given dispatcher under a job that initScope creates and
 * destroyScope cancels.
 */
package velvitro.reader_kotlin.ui.commons.viewmodel

import androidx.lifecycle.ViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import org.koin.core.component.KoinComponent

/**
 * A view model whose coroutines run on the given dispatcher between initScope and destroyScope.
 */
abstract class ScopedViewModel(private val uiDispatcher: CoroutineDispatcher) : ViewModel(), CoroutineScope, KoinComponent {

    /**
     * Lateinit: reading coroutineContext, and so any launch, before initScope throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var job: Job

    override val coroutineContext: CoroutineContext
        get() = uiDispatcher + job

    fun initScope() {
        // A SupervisorJob, so one failing child does not cancel its siblings.
        job = SupervisorJob()
    }

    fun destroyScope() {
        job.cancel()
    }
}

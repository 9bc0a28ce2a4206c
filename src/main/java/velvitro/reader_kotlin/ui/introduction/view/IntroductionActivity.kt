/*
 * Shows an introduction screen whose image and closing are driven by IntroductionViewModel.
 * onCreate inflates the data-binding layout and launches collection of the view model's states. It
 * then notifies the view model that the view exists. An Image state loads a network URL with Glide
 * into an image view sized to part of the screen height, while a DismissedState finishes the
 * activity.
 */
package velvitro.reader_kotlin.ui.introduction.view

import android.graphics.Point
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope

import app.main.databinding.IntroductionBinding
import app.ui.navigation.BaseActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

import kotlinx.coroutines.flow.collect

import org.koin.androidx.viewmodel.ext.android.viewModel

import velvitro.reader.utils.ReaderUtils
import velvitro.reader_kotlin.ui.introduction.viewmodels.IntroductionViewModel
import velvitro.reader_kotlin.ui.introduction.viewmodels.IntroductionViewModel.IntroductionViewState

class IntroductionActivity : BaseActivity() {

    private val viewModel: IntroductionViewModel by viewModel()
    private lateinit var binding: IntroductionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(IntroductionBinding.inflate(layoutInflater)) {
            binding = this
            setContentView(root)
            // Setting the lifecycle owner lets the layout's binding expressions observe LiveData
            // from the view model.
            lifecycleOwner = this@IntroductionActivity
            setViewModel(this@IntroductionActivity.viewModel)
        }
        // launchWhenStarted suspends this collector while the activity is below STARTED, so states
        // arriving then are handled only after it starts again.
        lifecycleScope.launchWhenStarted {
            viewModel.getViewState().collect { event -> handleEvent(event) }
        }
        viewModel.notifyViewCreated()
    }

    private fun handleEvent(event: IntroductionViewState) {
        // InitialState leaves the screen unchanged.
        when (event) {
            is IntroductionViewState.Image -> loadImage(event.urlImage)
            is IntroductionViewState.DismissedState -> close()
            is IntroductionViewState.InitialState -> Unit
        }
    }

    fun close() = finish()

    fun loadImage(imageUrl: String) {
        // Any URL that is not a network URL is ignored. No size change is made and nothing is
        // loaded.
        if (ReaderUtils.isNetworkUrl(imageUrl)) {
            val size = Point()
            windowManager.defaultDisplay.getSize(size)
            // The height is 42% of the display height, so a 2000 px tall display gives 840 px.
            val height = (size.y * .42).toInt()
            binding.image.layoutParams.height = height
            // Changing layoutParams in place does not re-measure the view by itself, so
            // requestLayout triggers that pass.
            binding.image.requestLayout()
            // The image is loaded with corners rounded by RoundedCorners with a radius of 20.
            Glide.with(this)
                .load(imageUrl)
                .apply(RequestOptions().transform(RoundedCorners(20)))
                .into(object : CustomViewTarget<AppCompatImageView, Drawable>(binding.image) {
                    // Nothing is undone here, so a drawable set by showImage stays in the view.
                    protected override fun onResourceCleared(placeholder: Drawable?) {
                    }

                    // On failure the view is emptied and set to GONE, so it takes no space in the
                    // layout.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        // Posting to the view's queue applies the change on the UI thread after
                        // the current Glide callback returns.
                        binding.image.post {
                            hideImage(this@IntroductionActivity)
                        }
                    }

                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        // Showing works the same way: the drawable is set and the view made
                        // VISIBLE on a later pass of the UI thread.
                        binding.image.post {
                            showImage(this@IntroductionActivity, resource)
                        }
                    }

                    private fun hideImage(introductionActivity: IntroductionActivity) {
                        introductionActivity.binding.image.setImageDrawable(null)
                        introductionActivity.binding.image.visibility = View.GONE
                    }

                    private fun showImage(introductionActivity: IntroductionActivity, resource: Drawable) {
                        introductionActivity.binding.image.setImageDrawable(resource)
                        introductionActivity.binding.image.visibility = View.VISIBLE
                    }
                })
        }
    }

}

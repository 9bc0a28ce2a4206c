package reader.domain.flows

import velvitro.reader.data.repository.VelvitroRepository

/**
 * Gives screens the one screen setting without the whole repository.
 */
class ScreenSettingsProvider(private val repository: VelvitroRepository) {

    /**
     * Whether the screen stays on while reading; forwarded to the repository unchanged.
     */
    fun setScreenPowerOn(enabled: Boolean) = repository.setScreenPowerOn(enabled)

}

/*
 * Feature flags, URLs and nested configs in one mutable holder; only urlRegistration and urls can
 * be read outside the class.
 */
package velvitro.reader.domain

/**
 * Generated equals compares urls, an Array, by reference, so two instances holding arrays with
 * equal contents are still unequal.
 */
data class Params (
    private var historyEnabled: Boolean,
    private var visualizationEnabled: Boolean,
    private var statisticsEnabled: Boolean,
    private var dateFormatString: String,
    private var helpEnabled: Boolean,
    private var bookClubEnabled: Boolean,
    private var registrationEnabled: Boolean,
    private var isVirtualCardEnabled: Boolean,
    var urlRegistration: String,
    private var clientId: String,
    var urls: Array<LocalizedText>?,
    private var bookClub: BookClubConfig?,
    private var accesibility: Accessibility?,
    private var recommended: RecommendedConfig?
)

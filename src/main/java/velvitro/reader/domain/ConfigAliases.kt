package velvitro.reader.domain

import velvitro.reader.main.model.network.config.AppConfig

typealias BookClubConfig = AppConfig.BookClub
typealias Accessibility = AppConfig.Accessibility
typealias RecommendedConfig = AppConfig.Recommended

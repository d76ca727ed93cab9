package com.rjnsdev.linklift.app

// The preferred quality of the Settings screen; stored in DataStore under its storedName.
enum class QualityPreset(val label: String, val storedName: String, val maxHeight: Int) {
    BestQuality("Best available", "best", Int.MAX_VALUE),
    Q1080("1080p", "1080p", 1080),
    Q720("720p", "720p", 720),
    Q480("480p", "480p", 480),
    AudioOnly("Audio only", "audio", 0);

    companion object {
        @JvmStatic
        val allValues: List<QualityPreset> = entries
    }
}

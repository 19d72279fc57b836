package io.legado.app.constant

/** Theme an activity asks for: Dark forces night mode, Auto follows the app. */
enum class Theme { Dark, Auto }

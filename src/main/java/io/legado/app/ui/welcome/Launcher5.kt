package io.legado.app.ui.welcome

/**
 * 启动页5
 */
class Launcher5 : WelcomeActvity1()

package us.zoom.proguard

/** The multitasking feature's controller over its [useCase]. */
class MultitaskingController(val useCase: MultitaskingUseCase)

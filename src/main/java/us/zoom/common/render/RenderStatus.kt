package us.zoom.common.render

/** The life of a render view: [Ready] once set up, [Running] while it renders, [Released] when it is gone. */
enum class RenderStatus {
    Ready,
    Running,
    Released,
}

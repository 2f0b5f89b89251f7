package io.github.caldeza.model

/**
 * One page of the notice popup: the image to show and the link a tap opens.
 */
data class ImageBanner(val id: Int, val imageLink: String, val clickLink: String)

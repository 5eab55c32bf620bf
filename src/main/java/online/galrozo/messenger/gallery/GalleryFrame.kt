package online.galrozo.messenger.gallery

/** How a gallery entry is framed. */
enum class GalleryFrame { Fit, Phone, Tablet, Browser, App }

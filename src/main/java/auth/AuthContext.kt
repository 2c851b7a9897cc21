package auth

import com.google.firebase.auth.FirebaseAuth

/** The sign-in service the app's accounts come from. */
object AuthContext {
    val auth: FirebaseAuth get() = FirebaseAuth.getInstance()
}

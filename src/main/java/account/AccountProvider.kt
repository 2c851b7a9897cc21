package account

import auth.AuthContext
import com.google.firebase.auth.FirebaseAuth

/** Reaches the signed-in account of a sign-in service. */
object AccountProvider {
    fun from(context: AuthContext): FirebaseAuth = context.auth
}

// Stand-in for the Kotlin entry object of firebase-common-ktx (see com.google.firebase.FirebaseApp):
// the receiver of the `Firebase.xxx` extension properties.
package com.google.firebase.ktx

object Firebase

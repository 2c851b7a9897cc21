package viewmodel

import androidx.lifecycle.ViewModel

/** The auto-pay manager's state, which lives in storage. */
class AutoPayViewModel : ViewModel()

package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileEditing

/*
 * Pages a ViewPager2 through one prebuilt TryFragment per object in the view model, each told its
 * index and the total count.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.tryscreen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.adapter.FragmentStateAdapter

class TryAdapter(
    val viewModel: TryViewModel,
    fragmentManager: FragmentManager,
    lifecycleOwner: LifecycleOwner
): FragmentStateAdapter(fragmentManager, lifecycleOwner.lifecycle) {

    var fragmentList: MutableList<Fragment> = mutableListOf()

    /**
     * Fragments are built once here, so later changes to viewModel.objects are not reflected;
     * every object must be a TryDisplayable or the cast throws.
     */
    init {
        viewModel.objects.forEachIndexed { index, displayableData ->
            val fragment = TryFragment.newInstance(displayableData as TryDisplayable, index, viewModel.objects.size)
            fragmentList.add(fragment)
        }
    }

    override fun getItemCount(): Int {
        return fragmentList.size
    }

    override fun createFragment(position: Int): Fragment {
        return fragmentList[position]
    }
}

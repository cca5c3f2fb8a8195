package app.words2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import obnelia.eclectik.com.obnelia.dataStructures.Words

/**
 * mode picks how payload and value are cast: 0 is a word list for a WordListViewModel.
 */
class WordsCollector( val payload : Any,  val mode: Int ) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {

        when(mode) {

            0 -> {

                val selectedList : MutableList<Words> = value as MutableList<Words>
                 val vm = payload as WordListViewModel

                 // New words are the ones with a numeric id of at least 1386
                 if ( vm.source == WordSource.NEW_WORDS   ) {
                         // Non-numeric ids are dropped as well as ids below the cutoff.
                         selectedList.removeAll {
                             val id = it.id.toIntOrNull()
                             id == null || id < 1386
                         }
                    }
                val totalList : ArrayList<Words>? = vm.allWords.value?.let { ArrayList(it) }
                val sortOrder = vm.sortOrder
                // If nothing is shown yet, the list is sorted or shuffled from scratch.
                val filteredList : ArrayList<Words> = if ( totalList.isNullOrEmpty() ) {
                    if ( sortOrder.value == PlayOrder.ALPHABETIC) ArrayList(selectedList.sorted()) else {
                        val list = ArrayList(selectedList).also { it.shuffle()}
                        ArrayList(list)
                    }
                }else {
                    // Keep the order of the words already shown and append the new ones, also
                    // when as many words leave as join
                    totalList.addAll(
                        selectedList.filter { totalList.contains(it).not() }
                    )
                    // Words no longer selected drop out here, and the old order is kept.
                    val targetIdentity = totalList.filter  { selectedList.contains(it)  }

                   // Swaps in the instance from selectedList, matched by equals. So total [a,b]
                   // and selected [b',a',c] give [a',b',c'].
                   val finalMap =  targetIdentity.map {
                        selectedList[ selectedList.indexOf(it)]
                    }
                    val finalList = ArrayList(finalMap)
                    if ( sortOrder.value == PlayOrder.ALPHABETIC &&  finalList.size > 1) {
                        finalList.sort()
                    }
                    finalList
                }
                // applyWords runs on the main thread.
                withContext(Dispatchers.Main) {
                    applyWords(vm , filteredList)
                }
            }
        }

    }
}

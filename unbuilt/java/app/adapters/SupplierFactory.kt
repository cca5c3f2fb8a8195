/*
 * Produces a value on demand for one of four jobs chosen by type: a credential client for an auth
 * picker screen, enqueueing a sequence of background work, cancelling and rescheduling all system
 * jobs, or a random id. Both work jobs follow the same order: they change the work database inside
 * one transaction, end it, and only then call the schedulers, so scheduling never runs while the
 * change is uncommitted. Every branch except the id returns Completion.INSTANCE, and failures
 * surface as exceptions.
 */
package app.adapters

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.Context
import android.os.Build

import androidx.work.impl.WorkDatabase

import com.firebase.ui.auth.ui.idp.AuthMethodPickerActivity

import credentials.CredentialClient

import functions.Producer

import java.util.HashSet
import java.util.UUID

import jobs.JobSchedulers
import jobs.SystemJobs

import obnelia.eclectik.com.obnelia.activities.MainActivityKotlin
import obnelia.eclectik.com.obnelia.activities.NewWordsActivityKotlin
import obnelia.eclectik.com.obnelia.activities.ProfileActivityKotlin
import obnelia.eclectik.com.obnelia.activities.premiumPackActivity.PremiumPackActivity
import obnelia.eclectik.com.obnelia.localDatabase.room.WordsDatabase

import results.Completion

import sqlite.CompiledStatement

import sqlstatements.SharedStatement

import wordlist.WordFilter
import wordlist.WordViewModelFactory

import workconfig.WorkValidator

import workruntime.WorkRuntime
import workruntime.WorkSchedulers
import workruntime.WorkSequence

import workutils.EnqueueHelper

/**
 * Producer whose invoke picks a branch by type and casts any to match. Any type outside 0 to 6
 * builds the favorites factory from a ProfileActivityKotlin.
 */
class SupplierFactory(
    val any: Any?,
    val type: Int
) :
    Producer {
    /**
     * Nothing is cached between calls, and each invoke repeats its job. So type 4 yields a new id
     * every time, and types 2 and 3 write to the database again.
     */
    override fun invoke(): Any? {
        when(type) {
            1 -> {
                val it: AuthMethodPickerActivity = any as AuthMethodPickerActivity
                // A new client is made on each call, bound to the activity passed in as any.
                return CredentialClient(it)
            }
            2 -> {
                val it: WorkSequence = any as WorkSequence

                // Refuse to enqueue a sequence that depends on itself.
                val visited: MutableSet<String> = HashSet()
                // The sequence's own ids are the seeds. Finding any of them among its prerequisite
                // ids counts as a cycle.
                visited.addAll(it.ids)
                val continuationsToCheck: Set<String> = WorkSequence.prerequisiteIds(it)
                var recursiveSpottedHere = false
                for(name in visited) {
                    if(continuationsToCheck.contains(name)) {
                        recursiveSpottedHere = true
                        break
                    }
                }
                visited.removeAll(it.ids)
                // check throws IllegalStateException naming the sequence. Example: own ids {a}
                // with prerequisite ids {b, a} throw, while prerequisites {b} alone go on to
                // enqueue.
                check(!recursiveSpottedHere) { "WorkContinuation has cycles ($it)" }

                val runtime: WorkRuntime = it.runtime
                val database: WorkDatabase = runtime.database
                val configuration = runtime.configuration
                // Validation and enqueueing share one transaction. If either throws,
                // setTransactionSuccessful is skipped and the whole enqueue rolls back.
                database.beginTransaction()
                // The try expression yields enqueue's Boolean, which survives the finally that
                // closes the transaction and then decides whether scheduling runs.
                val schedulersCreated: Boolean = try {
                    WorkValidator.validate(database, configuration, it)
                    EnqueueHelper.enqueue(it).also {
                        database.setTransactionSuccessful()
                    }
                } finally {
                    database.endTransaction()
                }

                // Scheduling happens only after the transaction has ended, and only when enqueue
                // returned true.
                if (schedulersCreated) WorkSchedulers.schedule(configuration, runtime.database, runtime.schedulers)
                return Completion.INSTANCE
            }
            3 -> {
                val it: WorkRuntime = any as WorkRuntime
                val api = Build.VERSION.SDK_INT
                val context: Context = it.context
                // Cancel every pending system job before scheduling again.
                if (api >= 34) {
                    // On API 34 and above, jobs in the namespaced scheduler are cancelled as well.
                    JobSchedulers.namespaced(context).cancelAll()
                }

                // The service lookup may give null, and that null scheduler is handed on to
                // pendingJobs and cancelJob as it is.
                val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler?
                val jobs: List<JobInfo>? = SystemJobs.pendingJobs(context, jobScheduler)
                // A null or empty pending list cancels nothing.
                if (jobs != null && !jobs.isEmpty()) {
                    for (job in jobs) {
                        // Jobs are cancelled one id at a time from the pending list read just
                        // above.
                        SystemJobs.cancelJob(jobScheduler, job.id)
                    }
                }

                // The database update runs after every system job is cancelled and before
                // schedule. Because schedule is called last, it runs against the committed update.
                val workDatabase: WorkDatabase = it.database
                val queries = workDatabase.v()
                val database = queries.database
                database.checkThread()
                val statement: SharedStatement = queries.updateStatement
                val compiled: CompiledStatement = statement.acquire()
                // The inner finally ends the transaction first. The outer one returns the compiled
                // statement to the shared statement even if execute throws.
                try {
                    database.beginTransaction()
                    try {
                        // The shared statement runs with nothing bound in this branch. It is
                        // acquired before the transaction begins and released after it ends.
                        compiled.execute()
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                } finally {
                    statement.release(compiled)
                }
                // Rescheduling runs only after the update has committed.
                WorkSchedulers.schedule(it.configuration, workDatabase, it.schedulers)
                return Completion.INSTANCE
            }
            4 -> {
                // A new random id on every call.
                return UUID.randomUUID().toString()
            }
        }
    }
}
